/*
 * Picks a random instant relative to the current clock and chooses its time range by weighted
 * chance. The list constructor turns per-kind percentages into cumulative thresholds stored in
 * value. pickRandomInstant rolls against those thresholds, maps the matching position to
 * ChanceKinds.ALL and draws a random millisecond offset from now within that kind's range. The
 * other constructor and obtain instead wrap an accessibility collection-item record in the same
 * field, and such instances can't use pickRandomInstant.
 */
package app.randomtime;

import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import app.log.LoggingKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import kotlinx.datetime.DateTimeUnit;
import kotlinx.datetime.Instant;
import kotlinx.datetime.InstantJvmKt;

public final class RandomInstantFactory {
	/**
	 * Holds either the Integer threshold list or a CollectionItemInfo, depending on the
	 * constructor. pickRandomInstant casts it to List.
	 */
	public final Object value;

	// Turns the chances into running thresholds; the last threshold is always 100.
	public RandomInstantFactory(List list) {
		// Example: chances [10, 20, 30, 40] become [10, 30, 60, 100]. 10+20 gives 30, 30+30 gives
		// 60, and the final position is forced to 100 whatever its sum. Other sums are capped at
		// 100. An empty list stays empty, and a one-element list keeps its value unchanged.
		Iterator iterator = list.iterator();
		Object thresholds;
		if (!iterator.hasNext()) {
			thresholds = CollectionsKt.emptyList();
		} else {
			// The first chance is copied as given, without the cap.
			Object previous = iterator.next();
			ArrayList sums = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
			sums.add(previous);
			int index = 1;
			while (iterator.hasNext()) {
				int nextIndex = index + 1;
				int current = ((Number) iterator.next()).intValue();
				int previousValue = ((Number) previous).intValue();
				int lastIndex = list.size() - 1;
				int sum = 100;
				if (index != lastIndex) {
					sum = Math.min(previousValue + current, 100);
				}
				previous = sum;
				sums.add(previous);
				index = nextIndex;
			}
			thresholds = sums;
		}
		this.value = thresholds;
		LoggingKt.logList("RandomInstantFactory", "Const:", (List) this.value);
	}

	public RandomInstantFactory(AccessibilityNodeInfo.CollectionItemInfo obj) {
		this.value = obj;
	}

	public static RandomInstantFactory obtain(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
		// Heading is always false.
		return new RandomInstantFactory(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
	}

	// Rolls 0..99, takes the first kind whose threshold exceeds the roll and picks a random instant in its range.
	public Instant pickRandomInstant(Instant after) {
		Instant retInstant;
		// The roll runs from 0 to 99. With thresholds [10, 30, 60, 100], a roll of 35 stops at 60,
		// so chanceIndex is 2 and the kind is LAST_MONTH.
		int randomFloat = Random.Default.nextInt(100);
		Iterator it = ((List) this.value).iterator();
		int chanceIndex = 0;
		while (true) {
			if (!it.hasNext()) {
				// If no threshold exceeds the roll, chanceIndex stays -1 and ALL[chanceIndex] below
				// throws. The list must end above 99.
				chanceIndex = -1;
				break;
			}
			// The comparison is strict, so a roll equal to a threshold belongs to the next
			// position.
			if (randomFloat < ((Number) it.next()).intValue()) {
				break;
			}
			chanceIndex++;
		}
		Log.d("RandomInstantFactory", "Found indexOfFirst=" + chanceIndex + " randomFloat=" + randomFloat);
		ChanceInfo[] array = ChanceKinds.ALL;
		Log.d("RandomInstantFactory", "Found chanceInfo=" + array[chanceIndex]);
		// Past kinds subtract the offset from now and future kinds add it. nextLong(bound) draws
		// from 0 up to but excluding bound, and nextLong(from, until) draws from from up to but
		// excluding until. Here the offset is at least 31536000000 ms (365 days), which is where
		// LAST_YEAR's range stops.
		if (array[chanceIndex].index == ChanceKinds.OLDER_THAN_YEAR.index) {
			long offset = Random.Default.nextLong(31536000000L, 3153600000000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.LAST_YEAR.index) {
			long offset = Random.Default.nextLong(31536000000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.LAST_MONTH.index) {
			long offset = Random.Default.nextLong(2678400000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.LAST_WEEK.index) {
			long offset = Random.Default.nextLong(604800000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.YESTERDAY.index) {
			long offset = Random.Default.nextLong(86400000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.NOW.index) {
			// Takes the current time with no offset.
			retInstant = new Instant(java.time.Instant.now());
		} else if (array[chanceIndex].index == ChanceKinds.TODAY.index) {
			// Half of 86400000 ms, applied forward or backward by a coin flip, so the result lands
			// within 43200000 ms either side of now.
			long offset = Random.Default.nextLong(86400000L / 2);
			if (Random.Default.nextBoolean()) {
				Instant now = new Instant(java.time.Instant.now());
				retInstant = InstantJvmKt.plus(now, offset, DateTimeUnit.Companion.getMILLISECOND());
			} else {
				Instant now = new Instant(java.time.Instant.now());
				retInstant = InstantJvmKt.plus(now, offset * (-1), DateTimeUnit.Companion.getMILLISECOND());
			}
		} else if (array[chanceIndex].index == ChanceKinds.TOMORROW.index) {
			long offset = Random.Default.nextLong(86400000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset, DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.NEXT_WEEK.index) {
			long offset = Random.Default.nextLong(604800000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset, DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.NEXT_MONTH.index) {
			long offset = Random.Default.nextLong(2678400000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset, DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.NEXT_YEAR.index) {
			long offset = Random.Default.nextLong(31536000000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset, DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[chanceIndex].index == ChanceKinds.NEWER_THAN_YEAR.index) {
			// The lower bound equals NEXT_YEAR's upper bound, so this range continues where that
			// one ends.
			long offset = Random.Default.nextLong(31536000000L, 3185136000000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset, DateTimeUnit.Companion.getMILLISECOND());
		} else {
			long offset = Random.Default.nextLong(3153600000000L);
			Instant now = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(now, offset, DateTimeUnit.Companion.getMILLISECOND());
		}
		// With a non-null after, a 0.5 chance applies a floor: a result earlier than after is
		// replaced by after, and a later one is kept. In the other half the drawn instant is kept
		// even if it falls before after.
		if (after != null) {
			Log.d("RandomInstantFactory", "retInstant=" + retInstant + " after=" + after);
			if (Random.Default.nextFloat() < 0.5f) {
				Log.d("RandomInstantFactory", "Chosen different then after retInstant=" + retInstant + " after=" + after);
				if (retInstant.compareTo(after) < 0) {
					retInstant = after;
					retInstant = Instant.Companion.fromEpochMilliseconds(retInstant.toEpochMilliseconds());
				} else {
					retInstant = Instant.Companion.fromEpochMilliseconds(retInstant.toEpochMilliseconds());
				}
			} else {
				Log.d("RandomInstantFactory", "Chosen same as after retInstant=" + retInstant + " after=" + after);
			}
		}
		// This check only logs and leaves the result unchanged.
		if (Intrinsics.areEqual(retInstant, after)) {
			Log.d("RandomInstantFactory", "Returning same instant as after");
		}
		// Rebuilding from epoch milliseconds drops any sub-millisecond part carried by
		// java.time.Instant.now() or by after. Every returned instant therefore has
		// whole-millisecond precision.
		return Instant.Companion.fromEpochMilliseconds(retInstant.toEpochMilliseconds());
	}
}
