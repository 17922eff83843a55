/*
 * Defines twelve chance kinds ordered from the farthest past through now to the farthest future.
 * Each kind's index equals its position in ALL.
 */
package app.randomtime;

public abstract class ChanceKinds {
	public static final ChanceInfo OLDER_THAN_YEAR = new ChanceInfo("OlderThanYear", 0);
	public static final ChanceInfo LAST_YEAR = new ChanceInfo("LastYear", 1);
	public static final ChanceInfo LAST_MONTH = new ChanceInfo("LastMonth", 2);
	public static final ChanceInfo LAST_WEEK = new ChanceInfo("LastWeek", 3);
	public static final ChanceInfo YESTERDAY = new ChanceInfo("Yesterday", 4);
	public static final ChanceInfo TODAY = new ChanceInfo("Today", 5);
	public static final ChanceInfo NOW = new ChanceInfo("Now", 6);
	public static final ChanceInfo TOMORROW = new ChanceInfo("Tomorrow", 7);
	public static final ChanceInfo NEXT_WEEK = new ChanceInfo("NextWeek", 8);
	public static final ChanceInfo NEXT_MONTH = new ChanceInfo("NextMonth", 9);
	public static final ChanceInfo NEXT_YEAR = new ChanceInfo("NextYear", 10);
	public static final ChanceInfo NEWER_THAN_YEAR = new ChanceInfo("NewerThanYear", 11);
	/**
	 * RandomInstantFactory maps a threshold position straight to ALL at that position and then
	 * matches on index. Reordering this array or changing an index therefore changes which time
	 * range a given roll selects.
	 */
	public static final ChanceInfo[] ALL = {
			ChanceKinds.OLDER_THAN_YEAR,
			ChanceKinds.LAST_YEAR,
			ChanceKinds.LAST_MONTH,
			ChanceKinds.LAST_WEEK,
			ChanceKinds.YESTERDAY,
			ChanceKinds.TODAY,
			ChanceKinds.NOW,
			ChanceKinds.TOMORROW,
			ChanceKinds.NEXT_WEEK,
			ChanceKinds.NEXT_MONTH,
			ChanceKinds.NEXT_YEAR,
			ChanceKinds.NEWER_THAN_YEAR
	};
}
