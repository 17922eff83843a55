/*
 * Displays one note and its reminder, loaded by id through two cursor loaders from the app's
 * content provider. onCreate starts loader 0 for the note row and loader 1 for its reminder rows,
 * both keyed by the id in ARG_ITEM_ID. onCreateView binds the views and prepares link, text-size
 * and color settings. onLoadFinished fills the views as each cursor arrives, in whichever order
 * they finish. The note loader builds a NoteDetail snapshot and hands it to the hosting activity
 * through Callbacks, which onAttach requires; the reminder section is shown only for exactly one
 * matching row, colored by a state computed from the current and reminder times.
 */
package com.wellenex.notemev2.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeBroadcastReceiver;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.content.TagListSingleton;
import com.wellenex.notemev2.util.DateTimeUtil;
import com.wellenex.notemev2.util.DrawableUtil;
import com.wellenex.notemev2.widget.UnderLineTextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A fragment representing a single note detail screen.
 */
public class NoteDetailFragment extends Fragment
		implements LoaderManager.LoaderCallbacks<Cursor> {
	private static final String TAG = "com.wellenex.notemev2.fragment.NoteDetailFragment";

	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";

	/**
	 * Last note built by loader 0; stays null until a cursor with exactly one row arrives.
	 */
	private NoteDetail noteDetail;

	private UnderLineTextView detailTextView;
	private TextView titleTextView;
	private TextView createdOnTextView;
	private TextView modifiedOnTextView;
	private TextView tagListTextView;

	private Drawable reminderIcon;
	private Drawable reminderRedIcon;
	private Drawable reminderGreenIcon;
	private Drawable reminderYellowIcon;

	private int redColor;
	private int greenColor;
	private int yellowColor;
	private int defaultTextColor;

	private ViewGroup reminderViewGroup;
	private TextView reminderTimeTextView;
	private ImageView reminderImageView;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public NoteDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments must not be null here; without ARG_ITEM_ID no loader starts, so the views
		// stay empty and the activity is never called back.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			Bundle parameters = new Bundle();
			parameters.putLong("note_id",
					getArguments().getLong(ARG_ITEM_ID));
			// Both loaders share one bundle; ids 0 and 1 select the query in onCreateLoader and
			// the branch in onLoadFinished, so all three places must stay in step.
			getLoaderManager().initLoader(0, parameters, this);
			getLoaderManager().initLoader(1, parameters, this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.v2_fragment_note_detail,
				container, false);

		titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
		createdOnTextView = (TextView) rootView.findViewById(R.id.createdOnTextView);
		modifiedOnTextView = (TextView) rootView.findViewById(R.id.modifiedOnTextView);
		tagListTextView = (TextView) rootView.findViewById(R.id.tagListTextView);
		detailTextView = (UnderLineTextView) rootView
				.findViewById(R.id.detailTextView);

		reminderViewGroup = (ViewGroup) rootView.findViewById(R.id.reminderLayout);
		reminderTimeTextView =
				(TextView) rootView.findViewById(R.id.reminderTimeTextView);
		reminderImageView = (ImageView) rootView.findViewById(R.id.reminderImageView);

		NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(getContext());
		detailTextView.setUnderLine(noteMeSettings.isUnderlineNoteText());

		NoteMeSettings appSettings = NoteMeSettings.getInstance(
				getActivity().getApplicationContext());
		// Each enabled setting ORs in one Linkify flag: with email and web enabled the mask is
		// EMAIL_ADDRESSES | WEB_URLS (2 | 1 = 3), and with none enabled the mask of 0 turns
		// auto-linking off.
		final int AUTO_LINK_NONE = 0;
		int autoLinkMask = AUTO_LINK_NONE;
		if (appSettings.isAutoLinkEmail()) {
			autoLinkMask |= Linkify.EMAIL_ADDRESSES;
		}
		if (appSettings.isAutoLinkPhone()) {
			autoLinkMask |= Linkify.PHONE_NUMBERS;
		}
		if (appSettings.isAutoLinkWeb()) {
			autoLinkMask |= Linkify.WEB_URLS;
		}
		if (appSettings.isAutoLinkMap()) {
			autoLinkMask |= Linkify.MAP_ADDRESSES;
		}

		// The mask must be set before setText in updateViewsFromNoteDetail, because TextView
		// applies it when text is set.
		titleTextView.setAutoLinkMask(autoLinkMask);
		detailTextView.setAutoLinkMask(autoLinkMask);

		// The size is taken in scaled pixels, so it also follows the system font scale.
		detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, appSettings.getNoteTextSize());

		redColor = ContextCompat.getColor(getContext(), R.color.remindRedColor);
		greenColor = ContextCompat.getColor(getContext(), R.color.remindGreenColor);
		yellowColor = ContextCompat.getColor(getContext(), R.color.remindYellowColor);
		defaultTextColor = ContextCompat.getColor(getContext(), R.color.remindDefaultColor);

		// Four tints of the same schedule icon, one per reminder color state, are built once here
		// and swapped in onLoadFinished.
		reminderIcon = DrawableUtil.newDrawableWithTint(getContext(),
				R.drawable.ic_schedule_black_24dp, defaultTextColor);
		reminderRedIcon = DrawableUtil.newDrawableWithTint(getContext(),
				R.drawable.ic_schedule_black_24dp, redColor);
		reminderGreenIcon = DrawableUtil.newDrawableWithTint(getContext(),
				R.drawable.ic_schedule_black_24dp, greenColor);
		reminderYellowIcon = DrawableUtil.newDrawableWithTint(getContext(),
				R.drawable.ic_schedule_black_24dp, yellowColor);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The callback is mandatory: a host without Callbacks fails at attach time.
		try {
			mListener = (Callbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString() + " must implement " + String
							.valueOf(Callbacks.class));
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Stays null for any id other than 0 or 1.
		CursorLoader loader = null;
		long noteId = args.getLong("note_id");

		if (id == 0) {
			// Column order matters because onLoadFinished reads by index: 0 _id, 1 title, 2
			// create_date, 3 modify_date, 4 tag_mask1, 5 text.
			loader = new CursorLoader(getActivity(),
							ContentUris.withAppendedId(
									NoteMeContract.Note.CONTENT_URI, noteId),
							new String[] {
									"_id",
									"title",
									"create_date",
									"modify_date",
									"tag_mask1",
									"text" },
							null, null, null);
		}
		if (id == 1) {
			// The note id goes into the selection string itself, with no selection arguments;
			// index 0 is _id and index 1 is remind_date when read back.
			loader = new CursorLoader(getActivity(),
							NoteMeContract.Reminder.CONTENT_URI,
							new String[]
									{
											"_id",
											"remind_date" },
							"note_id=" + noteId,
							null,
							null);

		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (loader.getId() == 0) {
			// An empty cursor or one with several rows skips the view update but still calls the
			// listener, passing the previous NoteDetail, or null before any one-row result.
			data.moveToFirst();
			if (data.getCount() == 1) {
				long createDateIntDateTime = data.getLong(2);
				long modifyDateIntDateTime = data.getLong(3);
				Calendar createdOn = DateTimeUtil.intDateTimeToCalendar(
						createDateIntDateTime, null);
				Calendar modifiedOn = DateTimeUtil.intDateTimeToCalendar(
						modifyDateIntDateTime, null);
				noteDetail = new NoteDetail(data.getLong(0), data.getString(1),
						createdOn, modifiedOn, data.getLong(4), data.getString(5));
				updateViewsFromNoteDetail(noteDetail);
			}
			mListener.onLoadNoteDetail(noteDetail);
		}

		if (loader.getId() == 1) {
			// Exactly one reminder row shows the section; zero or several rows hide it.
			if (data.getCount() == 1) {
				reminderViewGroup.setVisibility(View.VISIBLE);
				data.moveToFirst();
				long remindDate = data.getLong(1);
				GregorianCalendar now = new GregorianCalendar();
				// remindDateTime is handed to intDateTimeToCalendar and later read for
				// getReminderColorState, so that call must fill it with the reminder time rather
				// than leave it at now.
				GregorianCalendar remindDateTime = new GregorianCalendar();
				reminderTimeTextView.setText(NoteMeBroadcastReceiver.getDateString(getContext(),
						DateTimeUtil.intDateTimeToCalendar(
								remindDate, remindDateTime),
						1));

				// State 0 uses the default color, 3 red, 2 yellow, and any other value, 1
				// included, green.
				int reminderColorState = NoteListFragment.getReminderColorState(
						now.getTimeInMillis(), remindDateTime.getTimeInMillis());
				if (reminderColorState == 0) {
					reminderImageView.setImageDrawable(reminderIcon);
					reminderTimeTextView.setTextColor(defaultTextColor);
				} else if (reminderColorState == 3) {
					reminderImageView.setImageDrawable(reminderRedIcon);
					reminderTimeTextView.setTextColor(redColor);
				} else if (reminderColorState == 2) {
					reminderImageView.setImageDrawable(reminderYellowIcon);
					reminderTimeTextView.setTextColor(yellowColor);
				} else {
					// green
					reminderImageView.setImageDrawable(reminderGreenIcon);
					reminderTimeTextView.setTextColor(greenColor);
				}
			} else {
				reminderViewGroup.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Called only from onLoadFinished after a one-row note cursor, so every field of noteDetail
	 * has been read from that row.
	 */
	private void updateViewsFromNoteDetail(NoteDetail noteDetail) {
		titleTextView.setText(noteDetail.title);
		createdOnTextView.setText(NoteMeBroadcastReceiver.getDateString(getActivity()
				.getApplicationContext(), noteDetail.createdOn,
				1));
		modifiedOnTextView.setText(NoteMeBroadcastReceiver.getDateString(getActivity()
				.getApplicationContext(), noteDetail.modifiedOn,
				1));
		TagListSingleton tagListSingleton =
				TagListSingleton.getInstance(getActivity().getContentResolver());
		SpannableStringBuilder spannableColoredTagNameListByFilter =
				tagListSingleton.getSpannableColoredTagNameListByFilter(
						noteDetail.tagMask);

		// An empty result from the tag filter hides the row instead of leaving a blank line.
		if (spannableColoredTagNameListByFilter.length() == 0) {
			tagListTextView.setVisibility(View.GONE);
		} else {
			tagListTextView.setText(spannableColoredTagNameListByFilter);
			tagListTextView.setVisibility(View.VISIBLE);
		}

		detailTextView.setText(noteDetail.detail);
		// The note title also becomes the activity title.
		getActivity().setTitle(noteDetail.title);
	}

	/**
	 * Immutable snapshot of one note row; the private constructor means only this fragment creates
	 * it, while activities read its public fields through Callbacks.
	 */
	public static class NoteDetail {
		public final long id;
		public final String title;
		public final Calendar createdOn;
		public final Calendar modifiedOn;
		/**
		 * Bit mask from the tag_mask1 column, passed to TagListSingleton to pick the tag names
		 * shown.
		 */
		public final long tagMask;
		public final String detail;

		private NoteDetail(long id, String title, Calendar createdOn,
		                   Calendar modifiedOn, long tagMask,
		                   String detail) {
			this.id = id;
			this.title = title;
			this.createdOn = createdOn;
			this.modifiedOn = modifiedOn;
			this.tagMask = tagMask;
			this.detail = detail;
		}
	}

	/**
	 * Set in onAttach and cleared in onDetach; onLoadFinished calls it directly, so note results
	 * must arrive while the fragment is attached.
	 */
	private Callbacks mListener;

	/**
	 * A callback interface that all activities containing this fragment must
	 * implement. This mechanism allows activities to be notified when the
	 * note detail has been loaded.
	 */
	public interface Callbacks {
		/**
		 * Called when the note load finishes.
		 */
		void onLoadNoteDetail(NoteDetail noteDetail);
	}
}
