/*
 * Measures the time from a monotonic-clock start mark to now and returns it as a packed long
 * duration built with SharedUtils and DurationValues. The clock is read first. A saturated start
 * mark, an overflowing subtraction and a plain difference then each take their own path, all in
 * nanoseconds.
 */
package app.di2;

import app.notes.actions.NoteActions;
import app.time.DurationSupport;
import app.time.DurationUnit;
import app.time.DurationValues;
import app.time.MonotonicClock;

import com.google.android.gms.internal.measurement.SharedUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class Duration implements Comparable {

        /**
         * Returns the duration of time elapsed from the given [startTime] to now of the monotonic clock.
         */
        public static long elapsedSince(long startTime) {
            long now = MonotonicClock.read();
            DurationUnit unit = DurationUnit.NANOSECONDS;
            Intrinsics.checkNotNullParameter(unit, "unit");
            // A saturated start mark yields the negated infinite duration.
            if ((startTime - 1L | 1L) == Long.MAX_VALUE) {
                long infinite;
                // Reached only for Long.MAX_VALUE, where MAX - 1 | 1 is MAX again, or for
                // Long.MIN_VALUE, whose minus one wraps to MAX; the sign of the mark picks the
                // constant.
                if (startTime < 0L) {
                    infinite = DurationValues.NEG_INFINITE;
                } else {
                    infinite = DurationValues.INFINITE;
                }
                // Negates the value held in the upper 63 bits and keeps the lowest bit as it was.
                long negated = (-(infinite >> 1) << 1) + ((int) infinite & 1);
                int supportMarker = DurationSupport.initMarker;
                return negated;
            }
            // Can wrap only when now and startTime have opposite signs; the test below detects
            // that case.
            long difference = now - startTime;
            // The subtraction overflowed.
            if (((difference ^ now) & ~(difference ^ startTime)) < 0L) {
                DurationUnit millis = DurationUnit.MILLISECONDS;
                // Finer units split each reading into whole milliseconds and a remainder, so both
                // subtractions stay in range: with 1000 units per millisecond, now 5500 and start
                // 1200 give 4 ms plus 300 units.
                if (unit.compareTo(millis) < 0) {
                    long unitsPerMilli = NoteActions.convertDurationUnit(1L, millis, unit);
                    long millisDifference = now / unitsPerMilli - startTime / unitsPerMilli;
                    long remainderDifference = now % unitsPerMilli - startTime % unitsPerMilli;
                    int valuesMarker = DurationValues.initMarker;
                    return DurationValues.plus(SharedUtils.toDuration(millisDifference, millis), SharedUtils.toDuration(remainderDifference, unit));
                }
                long infinite;
                // The wrapped difference has the opposite sign of the true one, so the constant is
                // picked by it and then negated as above.
                if (difference < 0L) {
                    infinite = DurationValues.NEG_INFINITE;
                } else {
                    infinite = DurationValues.INFINITE;
                }
                long negated = (-(infinite >> 1) << 1) + ((int) infinite & 1);
                int supportMarker = DurationSupport.initMarker;
                return negated;
            }
            // No overflow, so the raw difference converts directly into a duration in the chosen
            // unit.
            return SharedUtils.toDuration(difference, unit);
        }

    }
