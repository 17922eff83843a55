/*
 * Navigation action from the settings screen to a confirmation dialog. Five caller-supplied
 * strings become Bundle arguments, next to a dialog id fixed at 0 and an actionObserverKey fixed
 * at null. The fixed values also appear in hashCode and toString, while equals compares only the
 * five strings.
 */
package app.settings;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

public final class SettingsToConfirmationAction implements NavDirections
{
	public final String title;
	public final String message;
	public final String positiveActionText;
	public final String negativeActionText;
	public final String analyticsScreenName;

	public SettingsToConfirmationAction(String title, String message, String positiveActionText, String negativeActionText, String analyticsScreenName)
	{
		this.title = title;
		this.message = message;
		this.positiveActionText = positiveActionText;
		this.negativeActionText = negativeActionText;
		this.analyticsScreenName = analyticsScreenName;
	}

	@Override
	public final Bundle getArguments()
	{
		Bundle result = new Bundle();
		// The dialog id is always 0 and the observer key always null; this action offers no way to
		// set either.
		result.putLong("dialog_id", 0L);
		result.putString("title", this.title);
		result.putString("message", this.message);
		result.putString("positive_action_text", this.positiveActionText);
		result.putString("negative_action_text", this.negativeActionText);
		result.putString("actionObserverKey", null);
		result.putString("analyticsScreenName", this.analyticsScreenName);
		return result;
	}

	@Override
	public final int getActionId()
	{
		return R.id.action_settingsFragment_to_confirmationDialog;
	}

	@Override
	public final boolean equals(Object other)
	{
		// All five fields must be non-null, because equals and hashCode call methods on them
		// directly and a null field throws NullPointerException.
		if(this != other)
			{
				if(!(other instanceof SettingsToConfirmationAction))
				{
					return false;
				}

				SettingsToConfirmationAction that = (SettingsToConfirmationAction) other;
				// Stops at the first unequal field; the fixed id and observer key need no
				// comparison.
				if(!this.title.equals(that.title) || !this.message.equals(that.message) || !this.positiveActionText.equals(that.positiveActionText) || !this.negativeActionText.equals(that.negativeActionText) || !this.analyticsScreenName.equals(that.analyticsScreenName))
				{
					return false;
				}
			}
		return true;
	}

	@Override
	public final int hashCode()
	{
		// Long.hashCode(0L) is 0, so the fixed dialog id adds nothing to the starting value.
		int result = Long.hashCode(0L);
		result = result * 31 + this.title.hashCode();
		result = result * 31 + this.message.hashCode();
		result = result * 31 + this.positiveActionText.hashCode();
		result = result * 31 + this.negativeActionText.hashCode();
		// 961 = 31 * 31: the always-null actionObserverKey contributes 0
		result = result * 961 + this.analyticsScreenName.hashCode();

		return result;
	}

	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder("ActionSettingsFragmentToConfirmationDialog(dialogId=0, title=");
		builder.append(this.title);
		builder.append(", message=").append(this.message).append(", positiveActionText=");
		builder.append(this.positiveActionText).append(", negativeActionText=").append(this.negativeActionText);
		builder.append(", actionObserverKey=null, analyticsScreenName=");
		builder.append(this.analyticsScreenName).append(')');
		return builder.toString();
	}
}
