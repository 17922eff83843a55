/*
 * Reports, as a Boolean, whether one setting still holds its built-in default. Kind 0 compares the
 * snooze time with 5, and any other kind compares the note text size with 17 by exact float
 * equality.
 */
package app.settings;

import app.notes.model.TaggedHolder;
import kotlin.jvm.functions.Function0;

public final class DefaultValueCheck implements Function0
{
	public final int kind;
	public final TaggedHolder settings;

	public DefaultValueCheck(TaggedHolder holder, int kind)
	{
		this.kind = kind;
		this.settings = holder;
	}

	@Override
	public final Object invoke()
	{
		switch(this.kind)
		{
			case 0:
				return ((AppSettings) settings.target).getReminderDefaultSnoozeTime() == Integer.parseInt("5");
			default:
				return ((AppSettings) settings.target).getNoteTextSize() == Float.parseFloat("17");
		}
	}
}
