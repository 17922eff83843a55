/*
 * Picks the text colour and tinted reminder icon that show how close a reminder time is to now.
 * Colours are read and icons built once in the constructor. Each propertyFor call therefore only
 * compares times and returns one of four fixed colour and icon pairs.
 */
package reminders.edit;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.quicknotes.views.R;

import java.time.ZonedDateTime;

public final class ReminderStyleProvider {
    public final int redColor;
    public final int greenColor;
    public final int yellowColor;
    public final int defaultColor;
    public final Drawable defaultIcon;
    public final Drawable redIcon;
    public final Drawable greenIcon;
    public final Drawable yellowIcon;

    public ReminderStyleProvider(Context context) {
        this.redColor = context.getColor(R.color.remindRedColor);
        this.greenColor = context.getColor(R.color.remindGreenColor);
        this.yellowColor = context.getColor(R.color.remindYellowColor);
        this.defaultColor = context.getColor(R.color.remindDefaultColor);
        this.defaultIcon = tintedIcon(context, this.defaultColor);
        this.redIcon = tintedIcon(context, this.redColor);
        this.greenIcon = tintedIcon(context, this.greenColor);
        this.yellowIcon = tintedIcon(context, this.yellowColor);
    }

    /** The reminder icon tinted with the given colour. */
    private static Drawable tintedIcon(Context context, int color) {
        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource. This lets the four icons keep separate tints.
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_reminder_24).mutate();
        icon.setTint(color);
        return icon;
    }

    public final ReminderViewProperty propertyFor(ZonedDateTime nowZoned, ZonedDateTime reminderTime) {
        Intrinsics.checkNotNullParameter(reminderTime, "reminderTime");
        ZonedDateTime oneHourBeforeNow = nowZoned.minusHours(1L);
        ZonedDateTime nowPlusTwoHoursAfter = nowZoned.plusHours(2L);
        // The green threshold is two days past the end of the red window, not two days past now.
        // With now at 10:00, red covers 09:00 to 12:00 inclusive, and yellow covers after 12:00 up
        // to 12:00 two days later inclusive. Green covers everything after that.
        ZonedDateTime nowPlusTwoDaysAfter = nowPlusTwoHoursAfter.plusDays(2L);

        // Red: from 1h before now up to 2h after now
        Intrinsics.checkNotNull(oneHourBeforeNow);
        boolean isInRedWindow = (reminderTime.isEqual(oneHourBeforeNow) || reminderTime.isAfter(oneHourBeforeNow))
                && (reminderTime.isEqual(nowPlusTwoHoursAfter) || reminderTime.isBefore(nowPlusTwoHoursAfter));
        if (isInRedWindow) {
            return new ReminderViewProperty(this.redColor, this.redIcon);
        }

        // Yellow: later than 2h after now, up to 2 days past that point
        if (reminderTime.isAfter(nowPlusTwoHoursAfter)) {
            Intrinsics.checkNotNull(nowPlusTwoDaysAfter);
            boolean isInYellowWindow = reminderTime.isEqual(nowPlusTwoDaysAfter) || reminderTime.isBefore(nowPlusTwoDaysAfter);
            if (isInYellowWindow) {
                return new ReminderViewProperty(this.yellowColor, this.yellowIcon);
            }
        }

        // Green: beyond the yellow window
        if (reminderTime.isAfter(nowPlusTwoDaysAfter)) {
            return new ReminderViewProperty(this.greenColor, this.greenIcon);
        }

        // Only reminders earlier than one hour before now reach this line, for example 08:30 with
        // now at 10:00.
        return new ReminderViewProperty(this.defaultColor, this.defaultIcon);
    }
}
