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
	 * Holds a threshold List from the list constructor or a CollectionItemInfo from the other.
	 * pickRandomInstant casts to List, so it needs the first.
	 */
	public final Object value;

	// Turns the chances into running thresholds; the last threshold is always 100.
	public RandomInstantFactory(List list) {
		Iterator iterator = list.iterator();
		Object thresholds;
		if (!iterator.hasNext()) {
			thresholds = CollectionsKt.emptyList();
		} else {
			// Example: [10, 20, 30] gives [10, 30, 100]. Each running sum is capped at 100 and the
			// final position is forced to 100. Empty input stays empty; a one-element list is kept
			// as given.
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

	public static RandomInstantFactory obtain(boolean z, int i, int i2, int i3, int i4) {
		// Arguments go to rowIndex, rowSpan, columnIndex and columnSpan; heading is false and z
		// sets selected.
		return new RandomInstantFactory(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, false, z));
	}

	// Rolls 0..99, takes the first kind whose threshold exceeds the roll and picks a random instant in its range.
	public Instant pickRandomInstant(Instant after) {
		Instant retInstant;
		int randomFloat = Random.Default.nextInt(100);
		Iterator it = ((List) this.value).iterator();
		int i = 0;
		while (true) {
			if (!it.hasNext()) {
				// If no threshold exceeds the roll, i stays -1 and ALL[i] below throws. The list
				// must end above 99.
				i = -1;
				break;
			}
			// Example: with [10, 30, 100], a roll of 25 stops at index 1, LAST_YEAR.
			if (randomFloat < ((Number) it.next()).intValue()) {
				break;
			}
			i++;
		}
		Log.d("RandomInstantFactory", "Found indexOfFirst=" + i + " randomFloat=" + randomFloat);
		ChanceInfo[] array = ChanceKinds.ALL;
		Log.d("RandomInstantFactory", "Found chanceInfo=" + array[i]);
		if (array[i].index == ChanceKinds.OLDER_THAN_YEAR.index) {
			// Spans are milliseconds: 31536000000 is 365 days, 2678400000 is 31 days, 604800000 is
			// 7 days and 86400000 is 1 day. This one lies between 1 and 100 such years back.
			long f = Random.Default.nextLong(31536000000L, 3153600000000L);
			Instant instant = new Instant(java.time.Instant.now());
			// Past kinds pass a negated amount and future kinds a positive one.
			retInstant = InstantJvmKt.plus(instant, f * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.LAST_YEAR.index) {
			long e = Random.Default.nextLong(31536000000L);
			Instant instant2 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant2, e * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.LAST_MONTH.index) {
			long e2 = Random.Default.nextLong(2678400000L);
			Instant instant3 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant3, e2 * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.LAST_WEEK.index) {
			long e3 = Random.Default.nextLong(604800000L);
			Instant instant4 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant4, e3 * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.YESTERDAY.index) {
			long e4 = Random.Default.nextLong(86400000L);
			Instant instant5 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant5, e4 * (-1), DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.NOW.index) {
			retInstant = new Instant(java.time.Instant.now());
		} else if (array[i].index == ChanceKinds.TODAY.index) {
			// Up to half a day either way, with the direction set by nextBoolean, so TODAY can
			// fall before or after now.
			long e5 = Random.Default.nextLong(86400000L / 2);
			if (Random.Default.nextBoolean()) {
				Instant instant6 = new Instant(java.time.Instant.now());
				retInstant = InstantJvmKt.plus(instant6, e5, DateTimeUnit.Companion.getMILLISECOND());
			} else {
				Instant instant7 = new Instant(java.time.Instant.now());
				retInstant = InstantJvmKt.plus(instant7, e5 * (-1), DateTimeUnit.Companion.getMILLISECOND());
			}
		} else if (array[i].index == ChanceKinds.TOMORROW.index) {
			long e6 = Random.Default.nextLong(86400000L);
			Instant instant8 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant8, e6, DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.NEXT_WEEK.index) {
			long e7 = Random.Default.nextLong(604800000L);
			Instant instant9 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant9, e7, DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.NEXT_MONTH.index) {
			long e8 = Random.Default.nextLong(2678400000L);
			Instant instant10 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant10, e8, DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.NEXT_YEAR.index) {
			long e9 = Random.Default.nextLong(31536000000L);
			Instant instant11 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant11, e9, DateTimeUnit.Companion.getMILLISECOND());
		} else if (array[i].index == ChanceKinds.NEWER_THAN_YEAR.index) {
			// 3185136000000 is 101 years of 365 days.
			long e10 = Random.Default.nextLong(31536000000L, 3185136000000L);
			Instant instant12 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant12, e10, DateTimeUnit.Companion.getMILLISECOND());
		} else {
			long e11 = Random.Default.nextLong(3153600000000L);
			Instant instant13 = new Instant(java.time.Instant.now());
			retInstant = InstantJvmKt.plus(instant13, e11, DateTimeUnit.Companion.getMILLISECOND());
		}
		if (after != null) {
			Log.d("RandomInstantFactory", "retInstant=" + retInstant + " after=" + after);
			// Below 0.5, a result earlier than after is replaced by after. Otherwise the picked
			// instant stays, even when it is earlier.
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
		// Only logged; a result equal to after is still returned.
		if (Intrinsics.areEqual(retInstant, after)) {
			Log.d("RandomInstantFactory", "Returning same instant as after");
		}
		return Instant.Companion.fromEpochMilliseconds(retInstant.toEpochMilliseconds());
	}
}
