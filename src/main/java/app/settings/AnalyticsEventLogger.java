/*
 * Fills an analytics parameter bundle with one current setting, read from the AppSettings held in
 * a TaggedHolder. Kind 0 writes the reminder default snooze time as a long, and any other kind
 * writes the note text size as a double.
 */
package app.settings;

import app.notes.model.TaggedHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.google.firebase.analytics.ParametersBuilder;

public final class AnalyticsEventLogger implements Function1
{
	public final int kind;
	public final TaggedHolder settings;

	public AnalyticsEventLogger(TaggedHolder holder, int kind)
	{
		this.kind = kind;
		this.settings = holder;
	}

	@Override
	public final Object invoke(Object receiver)
	{
		ParametersBuilder parameters = (ParametersBuilder) receiver;
		// Case 1 falls through to default, so every kind except 0 records the text size; the
		// receiver must be a ParametersBuilder or the cast above throws ClassCastException.
		switch(kind)
		{
			case 0:
				long snoozeTime = ((AppSettings) settings.target).getReminderDefaultSnoozeTime();
				parameters.getBundle().putLong("note_reminder_default_snooze_in_mins", snoozeTime);
				break;
			case 1:
			default:
				double textSize = ((AppSettings) settings.target).getNoteTextSize();
				parameters.getBundle().putDouble("note_text_size", textSize);
		}

		return Unit.INSTANCE;
	}
}
