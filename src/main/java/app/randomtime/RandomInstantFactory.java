package app.randomtime;

import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import checks.Checks;

import collections.CollectionSizes;
import collections.EmptyCollection;

import com.google.android.gms.internal.measurement.a4_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import notes.NoteActions;

import random.DefaultRandom;
import random.RandomSource;

import timezone.Moment;
import timezone.MomentCompanion;
import timezone.TimeUnitKind;

import util.ArgsHashUtil;

public final class RandomInstantFactory {
	/**
	 * Holds a threshold List from the list constructor or a CollectionItemInfo from the other.
	 * pickRandomInstant casts to List, so it needs the first.
	 */
	public final Object value;

	// Turns the chances into running thresholds; the last threshold is always 100.
	public RandomInstantFactory(ArrayList list) {
		Iterator iterator = list.iterator();
		Object thresholds;
		if (!iterator.hasNext()) {
			thresholds = EmptyCollection.INSTANCE;
		} else {
			// Example: [10, 20, 30] gives [10, 30, 100]. Each running sum is capped at 100 and the
			// final position is forced to 100. Empty input stays empty; a one-element list is kept
			// as given.
			Object previous = iterator.next();
			ArrayList sums = new ArrayList<>(CollectionSizes.sizeOrDefault(list, 10));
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
		NoteActions.logList("RandomInstantFactory", "Const:", (List) this.value);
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
	public Moment pickRandomInstant(Moment after) {
		Moment retInstant;
		int randomFloat = RandomSource.PLATFORM.nextInt(100);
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
			long f = RandomSource.PLATFORM.nextLongBetween(31536000000L, 3153600000000L);
			MomentCompanion companion = Moment.Companion;
			companion.getClass();
			Moment instant = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			// Past kinds pass a negated amount and future kinds a positive one.
			retInstant = a4_2.x(instant, f * (-1), TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.LAST_YEAR.index) {
			long e = RandomSource.PLATFORM.nextLong(31536000000L);
			MomentCompanion companion2 = Moment.Companion;
			companion2.getClass();
			Moment instant2 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant2, e * (-1), TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.LAST_MONTH.index) {
			long e2 = RandomSource.PLATFORM.nextLong(2678400000L);
			MomentCompanion companion3 = Moment.Companion;
			companion3.getClass();
			Moment instant3 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant3, e2 * (-1), TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.LAST_WEEK.index) {
			long e3 = RandomSource.PLATFORM.nextLong(604800000L);
			MomentCompanion companion4 = Moment.Companion;
			companion4.getClass();
			Moment instant4 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant4, e3 * (-1), TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.YESTERDAY.index) {
			long e4 = RandomSource.PLATFORM.nextLong(86400000L);
			MomentCompanion companion5 = Moment.Companion;
			companion5.getClass();
			Moment instant5 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant5, e4 * (-1), TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.NOW.index) {
			Moment.Companion.getClass();
			retInstant = new Moment(ArgsHashUtil.now("instant(...)"));
		} else if (array[i].index == ChanceKinds.TODAY.index) {
			DefaultRandom defaultRandom = RandomSource.DEFAULT;
			// Up to half a day either way, with the direction set by nextBoolean, so TODAY can
			// fall before or after now.
			long e5 = RandomSource.PLATFORM.nextLong(86400000L / 2);
			if (RandomSource.PLATFORM.getSource().nextBoolean()) {
				MomentCompanion companion6 = Moment.Companion;
				companion6.getClass();
				Moment instant6 = new Moment(ArgsHashUtil.now("instant(...)"));
				TimeUnitKind.Companion.getClass();
				retInstant = a4_2.x(instant6, e5, TimeUnitKind.MILLISECOND);
			} else {
				MomentCompanion companion7 = Moment.Companion;
				companion7.getClass();
				Moment instant7 = new Moment(ArgsHashUtil.now("instant(...)"));
				TimeUnitKind.Companion.getClass();
				retInstant = a4_2.x(instant7, e5 * (-1), TimeUnitKind.MILLISECOND);
			}
		} else if (array[i].index == ChanceKinds.TOMORROW.index) {
			long e6 = RandomSource.PLATFORM.nextLong(86400000L);
			MomentCompanion companion8 = Moment.Companion;
			companion8.getClass();
			Moment instant8 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant8, e6, TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.NEXT_WEEK.index) {
			long e7 = RandomSource.PLATFORM.nextLong(604800000L);
			MomentCompanion companion9 = Moment.Companion;
			companion9.getClass();
			Moment instant9 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant9, e7, TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.NEXT_MONTH.index) {
			long e8 = RandomSource.PLATFORM.nextLong(2678400000L);
			MomentCompanion companion10 = Moment.Companion;
			companion10.getClass();
			Moment instant10 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant10, e8, TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.NEXT_YEAR.index) {
			long e9 = RandomSource.PLATFORM.nextLong(31536000000L);
			MomentCompanion companion11 = Moment.Companion;
			companion11.getClass();
			Moment instant11 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant11, e9, TimeUnitKind.MILLISECOND);
		} else if (array[i].index == ChanceKinds.NEWER_THAN_YEAR.index) {
			// 3185136000000 is 101 years of 365 days.
			long e10 = RandomSource.PLATFORM.nextLong(3185136000000L);
			MomentCompanion companion12 = Moment.Companion;
			companion12.getClass();
			Moment instant12 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant12, e10, TimeUnitKind.MILLISECOND);
		} else {
			long e11 = RandomSource.PLATFORM.nextLong(3153600000000L);
			MomentCompanion companion13 = Moment.Companion;
			companion13.getClass();
			Moment instant13 = new Moment(ArgsHashUtil.now("instant(...)"));
			TimeUnitKind.Companion.getClass();
			retInstant = a4_2.x(instant13, e11, TimeUnitKind.MILLISECOND);
		}
		if (after != null) {
			Log.d("RandomInstantFactory", "retInstant=" + retInstant + " after=" + after);
			// Below 0.5, a result earlier than after is replaced by after. Otherwise the picked
			// instant stays, even when it is earlier.
			if (RandomSource.DEFAULT.nextFloat() < 0.5f) {
				Log.d("RandomInstantFactory", "Chosen different then after retInstant=" + retInstant + " after=" + after);
				if (retInstant.compareTo(after) < 0) {
					MomentCompanion companion14 = Moment.Companion;
					retInstant = after;
					companion14.getClass();
					retInstant = MomentCompanion.fromMillis(retInstant.toMillis());
				} else {
					MomentCompanion companion15 = Moment.Companion;
					companion15.getClass();
					retInstant = MomentCompanion.fromMillis(retInstant.toMillis());
				}
			} else {
				Log.d("RandomInstantFactory", "Chosen same as after retInstant=" + retInstant + " after=" + after);
			}
		}
		// Only logged; a result equal to after is still returned.
		if (Checks.areEqual(retInstant, after)) {
			Log.d("RandomInstantFactory", "Returning same instant as after");
		}
		MomentCompanion companion16 = Moment.Companion;
		companion16.getClass();
		return MomentCompanion.fromMillis(retInstant.toMillis());
	}
}
