/*
 * Immutable value describing one reminder preset: which preset it is, its time unit and an amount.
 * It converts the amount to minutes and provides value-style equals, hashCode and toString.
 */
package app.settings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderPresetPref
{
	public final ReminderPreset preset;
	public final ReminderTimeUnit type;
	public final int time;

	public ReminderPresetPref(ReminderPreset preset, ReminderTimeUnit type, int time)
	{
		super();

		// type must be non-null, since getTimeInMinutes switches on its ordinal.
		Intrinsics.checkNotNullParameter(type, "type");
		this.preset = preset;
		this.type = type;
		this.time = time;
	}

	public final int getTimeInMinutes()
	{
		// Ordinal 0 keeps the amount, ordinal 1 multiplies it by 60 and ordinal 2 by 1440; for
		// example, 2 at ordinal 1 gives 120 minutes. At ordinal 2, any amount above 1491308
		// overflows int.
		switch(this.type.ordinal())
		{
			case 0:
				return this.time;
			case 1:
				return this.time * 60;
			case 2:
				return this.time * 1440;
			default:
				throw new NoWhenBranchMatchedException();
		}
	}

	@Override
	public final boolean equals(Object other)
	{
		if(this == other)
			{
				return true;
			}
		else if(!(other instanceof ReminderPresetPref))
		{
			return false;
		}
		else
		{
			ReminderPresetPref that = (ReminderPresetPref) other;
			if(this.preset != that.preset)
			{
				return false;
			}
			else if(this.type != that.type)
			{
				return false;
			}
			else
			{
				return this.time == that.time;
			}
		}
	}

	@Override
	public final int hashCode()
	{
		int result = this.preset.hashCode();
		result = (result * 31 + this.type.hashCode()) * 31 + Integer.hashCode(this.time);
		return result;
	}

	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder("ReminderPresetPrefOld(name=");
		builder.append(this.preset).append(", type=").append(this.type).append(", time=");
		builder.append(this.time).append(')');
		return builder.toString();
	}
}
