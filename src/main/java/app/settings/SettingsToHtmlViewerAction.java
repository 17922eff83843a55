/*
 * Navigation action from the settings screen to the HTML viewer, with a title, inline HTML text,
 * an HTML URI and an analytics screen name, each nullable. getArguments turns the fields into a
 * Bundle, and equals, hashCode and toString treat the action as a value over those four fields.
 */
package app.settings;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsToHtmlViewerAction implements NavDirections
{
	public final String title;
	public final String htmlText;
	public final String htmlUri;
	public final String analyticsScreenName;

	public SettingsToHtmlViewerAction(String title, String htmlText, String htmlUri, String analyticsScreenName)
	{
		this.title = title;
		this.htmlText = htmlText;
		this.htmlUri = htmlUri;
		this.analyticsScreenName = analyticsScreenName;
	}

	@Override
	public final Bundle getArguments()
	{
		// Keys equal the field names, and null fields are put as null entries rather than skipped.
		Bundle result = new Bundle();
		result.putString("title", this.title);
		result.putString("htmlText", this.htmlText);
		result.putString("htmlUri", this.htmlUri);
		result.putString("analyticsScreenName", this.analyticsScreenName);
		return result;
	}

	@Override
	public final int getActionId()
	{
		return R.id.action_settingsFragment_to_htmlViewerFragment;
	}

	@Override
	public final boolean equals(Object other)
	{
		if(this == other)
			{
				return true;
			}
		else if(!(other instanceof SettingsToHtmlViewerAction))
		{
			return false;
		}
		else
		{
			SettingsToHtmlViewerAction that = (SettingsToHtmlViewerAction) other;
			// Fields are compared in declaration order with null-safe equality, and the first
			// difference returns false.
			if(!Intrinsics.areEqual(this.title, that.title))
			{
				return false;
			}
			else if(!Intrinsics.areEqual(this.htmlText, that.htmlText))
			{
				return false;
			}
			else if(!Intrinsics.areEqual(this.htmlUri, that.htmlUri))
			{
				return false;
			}
			else
			{
				return Intrinsics.areEqual(this.analyticsScreenName, that.analyticsScreenName);
			}
		}
	}

	@Override
	public final int hashCode()
	{
		// Null counts as 0. With only analyticsScreenName set to "a" (hash 97), the fold gives 0,
		// 0, 0 and then 97.
		int result = this.title == null ? 0 : this.title.hashCode();
		result = result * 31 + (this.htmlText == null ? 0 : this.htmlText.hashCode());
		result = result * 31 + (this.htmlUri == null ? 0 : this.htmlUri.hashCode());
		result = result * 31 + (this.analyticsScreenName == null ? 0 : this.analyticsScreenName.hashCode());
		return result;
	}

	@Override
	public final String toString()
	{
		// The prefix names the navigation action, and each field follows in declaration order.
		StringBuilder builder = new StringBuilder("ActionSettingsFragmentToHtmlViewerFragment(title=");
		builder.append(this.title).append(", htmlText=").append(this.htmlText).append(", htmlUri=");
		builder.append(this.htmlUri).append(", analyticsScreenName=").append(this.analyticsScreenName).append(')');
		return builder.toString();
	}
}
