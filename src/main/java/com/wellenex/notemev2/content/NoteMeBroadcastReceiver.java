/*
 * Handles system and app broadcasts and holds shared date-formatting state for the app. A
 * boot-completed broadcast makes ReminderService re-add all reminders. An expire-reminder action
 * hands the intent to ReminderService. A time or date change refreshes the cached calendars. The
 * static helpers turn a Calendar into display text by comparing it with those cached today,
 * yesterday and tomorrow snapshots and reading locale name arrays. getDateString fills the cache
 * itself on first use, so callers need not call setTodayDate first.
 */
package com.wellenex.notemev2.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;

import com.wellenex.notemev2.service.ReminderService;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class NoteMeBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "NoteMeBroadcastReceiver";

	/**
	 * Starts as 24-hour and is only changed by setTodayDate, which in the same call loads
	 * mAmPmStrings when it is null, so getTimeString's 12-hour branch always finds that array
	 * filled.
	 */
	static boolean mIs24Hour = true;
	

	/**
	 * Snapshots taken by setTodayDate and compared field by field in getDateString; they are not
	 * rolled forward at midnight on their own, only on a time or date change broadcast or on first
	 * use.
	 */
	static Calendar mToday;
	static Calendar mYesterday;
	static Calendar mTomorrow;
	
	static String[] mAmPmStrings;

	/**
	 * Indexed directly by Calendar.MONTH, which is 0-based, so January is mShortMonths[0].
	 */
	static String[] mShortMonths;
	/**
	 * Indexed directly by Calendar.DAY_OF_WEEK, which runs 1 (Sunday) to 7, matching
	 * DateFormatSymbols where index 0 is an empty entry.
	 */
	static String[] mWeekDays;
	static String[] mShortWeekDays;

	
	/**
	 * The leading zero makes this an octal literal, but its value is still 4.
	 */
	public static final int WEEKDAY_ONLY = 04;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "notes message recieved " + intent.getAction());

		// The three checks are separate ifs, and since the action strings differ, at most one
		// branch runs per intent.
		if (intent.getAction().equalsIgnoreCase(
				Intent.ACTION_BOOT_COMPLETED)) {
			  ReminderService.startForAddAllReminders(context.getApplicationContext());
		    
		}
		
		if (intent.getAction().equalsIgnoreCase(
				"com.wellenex.notemev2.service.reminder.action.EXPIRE_REMINDER")) {
			  ReminderService.startForAlarmExpired(context.getApplicationContext(),intent);
		    
		}

		// Re-snapshot so that "Today", "Yesterday" and "Tomorrow" follow the new clock.
		if(intent.getAction().equalsIgnoreCase(Intent.ACTION_TIME_CHANGED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_DATE_CHANGED))
		{
			setTodayDate(context);
		}
		
	}

	
	public static boolean is24Hour()
	{
		return mIs24Hour;
	}


	/**
	 * Synchronized on the class so that two callers cannot interleave their writes to the shared
	 * calendars and arrays.
	 */
	public synchronized static void setTodayDate(Context context)
	{

		mToday = Calendar.getInstance();
		mYesterday = Calendar.getInstance();
		mTomorrow = Calendar.getInstance();

		// Calendar.add rolls over month and year, so on 1 January mYesterday becomes 31 December
		// of the previous year.
		mYesterday.add(Calendar.DATE, -1);
		mTomorrow.add(Calendar.DATE, 1);
		mIs24Hour = DateFormat.is24HourFormat(context);

		// The symbol arrays are loaded only once per process, so a later run of this method reuses
		// the arrays already loaded.
		if (mShortMonths == null) {
			DateFormatSymbols s = new DateFormatSymbols();
			mShortMonths = s.getShortMonths();
			mWeekDays = s.getWeekdays();
			mShortWeekDays = s.getShortWeekdays();
			mAmPmStrings = s.getAmPmStrings();
		}
	}
	
	public static String getTimeString(Context context,Calendar date, int type) {

		String time_txt = null;
		
		if (mIs24Hour) {

			time_txt = String.format("%02d:%02d", date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
		} else {
			
			// Calendar.HOUR is 0 for both midnight and noon, so it is shown as 12; for example
			// 00:30 becomes "12:30 " followed by the AM string. There is a space before the
			// marker, which never appears in 24-hour output such as "14:05".
			time_txt = String.format("%02d:%02d ", date.get(Calendar.HOUR) == 0 ? 12 : date.get(Calendar.HOUR), date.get(Calendar.MINUTE))+mAmPmStrings[date.get(Calendar.AM_PM)];
		}
		return time_txt;

	}
	
	/**
	 * Check the current date and time to format the sting accordingly
	 * 
	 * @param context
	 * @param date
	 * @param type	0 for Date Only String, 1 for Date And Time, 2 for date with year and time,
	 *              3 for file name with date, 4 for weekday name only
	 * @return the formatted string, empty for an unknown type
	 * 
	 */
	public static String getDateString(Context context, Calendar date, int type) {
		if (mToday == null) {
			setTodayDate(context);
		}

		String date_txt = new String();
		
		if (mShortMonths == null) {
			DateFormatSymbols s = new DateFormatSymbols();
			mShortMonths = s.getShortMonths();
			mWeekDays = s.getWeekdays();
			mShortWeekDays = s.getShortWeekdays();
			mAmPmStrings = s.getAmPmStrings();
		}
		
		
		if (type == 0) // For Date Only
		{
			// Any date outside the current year gets day, short month and two-digit year; for
			// example 5 March 2023 gives "5 Mar 23", and %02d turns 2007 into "07". The Today test
			// below can skip the year because this branch has already matched it.
			if (date.get(Calendar.YEAR) != mToday.get(Calendar.YEAR)) {
				
				date_txt = date.get(Calendar.DATE) +" "+ mShortMonths[date.get(Calendar.MONTH)] +" "+ String.format("%02d", date.get(Calendar.YEAR)%100);
				
			} else if (date.get(Calendar.DATE) == mToday.get(Calendar.DATE)
					&& date.get(Calendar.MONTH) == mToday.get(Calendar.MONTH)) {
				date_txt = "Today";
			} else if (date.get(Calendar.DATE) == mYesterday.get(Calendar.DATE)
					&& date.get(Calendar.MONTH) == mYesterday
							.get(Calendar.MONTH)
					&& date.get(Calendar.YEAR) == mYesterday.get(Calendar.YEAR)) {
				date_txt = "Yesterday";
			} else if (date.get(Calendar.DATE) == mTomorrow.get(Calendar.DATE)
					&& date.get(Calendar.MONTH) == mTomorrow.get(Calendar.MONTH)
					&& date.get(Calendar.YEAR) == mTomorrow.get(Calendar.YEAR)) {
				date_txt = "Tomorrow";
			} else {
				// Same year but not adjacent to today: day and month only, such as "5 Mar".
				date_txt = date.get(Calendar.DATE) +" "+ mShortMonths[date.get(Calendar.MONTH)];
				
			}

		}

		if (type == 1) // For Date And Time
		{
			// Same label rules as type 0, each followed by ", " and the time, such as "Today,
			// 14:30".
			if (date.get(Calendar.YEAR) != mToday.get(Calendar.YEAR)) {

				if (mIs24Hour) {

					date_txt = date.get(Calendar.DATE) +" "+ mShortMonths[date.get(Calendar.MONTH)] + " "+
							String.format("%02d", date.get(Calendar.YEAR)%100)+", "+getTimeString(context, date, type);
				} else {
					date_txt = date.get(Calendar.DATE) +" "+ mShortMonths[date.get(Calendar.MONTH)] + " "+
							String.format("%02d", date.get(Calendar.YEAR)%100)+", "+getTimeString(context, date, type);
				}

			} else if (date.get(Calendar.DATE) == mToday.get(Calendar.DATE)
					&& date.get(Calendar.MONTH) == mToday.get(Calendar.MONTH)) {

				date_txt = "Today"+", "+getTimeString(context, date, type);

			} else if (date.get(Calendar.DATE) == mYesterday.get(Calendar.DATE)
					&& date.get(Calendar.MONTH) == mYesterday
							.get(Calendar.MONTH)
					&& date.get(Calendar.YEAR) == mYesterday.get(Calendar.YEAR)) {

				date_txt = "Yesterday"+", "+getTimeString(context, date, type);
			} else if (date.get(Calendar.DATE) == mTomorrow.get(Calendar.DATE)
					&& date.get(Calendar.MONTH) == mTomorrow.get(Calendar.MONTH)
					&& date.get(Calendar.YEAR) == mTomorrow.get(Calendar.YEAR)) {
				date_txt = "Tomorrow"+", "+getTimeString(context, date, type);
			} else {
				date_txt = date.get(Calendar.DATE) +" "+ mShortMonths[date.get(Calendar.MONTH)] +", "+getTimeString(context, date, type);


			}

		}
		
		if (type == 2) // Date with year and time
		{
			// Always the full form with a space before the time, such as "5 Mar 24 14:30".
			date_txt = date.get(Calendar.DATE) +" "+ mShortMonths[date.get(Calendar.MONTH)] + " "+
					String.format("%02d", date.get(Calendar.YEAR)%100)+" "+getTimeString(context, date, type);
		}
		
		if (type == 3) // For File Name
		{
			// Returns early with a zero-padded, sortable stamp. MONTH is 0-based, hence +1, and
			// HOUR_OF_DAY is used whatever the 12/24-hour setting; 5 March 2024 14:07:09 gives
			// "2024_03_05__14_07_09".
			return String.format("%04d_%02d_%02d__%02d_%02d_%02d", date.get(Calendar.YEAR), date.get(Calendar.MONTH)+1, date.get(Calendar.DATE),
					date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
		}
		
		if (type == WEEKDAY_ONLY) 
		{
			// A Sunday date reads mWeekDays[1], the full localized weekday name.
			return ""+mWeekDays[date.get(Calendar.DAY_OF_WEEK)];

		}
		
		// Any type other than 0 to 4 leaves the empty string set at the start.
		return date_txt;
	}

}
