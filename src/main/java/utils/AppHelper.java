package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.quicknotes.views.R;

import app.settings.AppSettings;

/**
 * The settings screen's mail and version helpers.
 */
public final class AppHelper
{
	private AppHelper()
	{
	}

	/**
	 * Opens a mail app addressed to the company mail, with the feedback subject and the given text.
	 */
	public static void sendMail(Fragment fragment, AppSettings settings, String text)
	{
		Context context = fragment.requireContext();
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.company_mail)});
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.subject_mail_us));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		fragment.startActivity(Intent.createChooser(intent, context.getString(R.string.title_mail_us)));
	}

	/**
	 * "v<versionName>_<versionCode>", or "Not Available" when the package cannot be read.
	 */
	public static String getVersionName(Context context)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return "v" + info.versionName + "_" + info.versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			Log.e("AppHelper", "Exception occurred while getting package info", e);
			return "Not Available";
		}
	}
}
