/*
 * Hosts the settings screen: it applies the stored theme and shows SettingsFragment as the
 * activity's content, and its caller starts it for a result.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.fragment.SettingsFragment;

public class SettingsActivity extends AppCompatActivity {

    public static void start(Activity callerActivity, int requestCode) {
        Intent intent = new Intent(callerActivity, SettingsActivity.class);
        callerActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(NoteMeSettings.getInstance(this).getCurrentAppTheme());
        // Uses the framework FragmentManager and the root content view, so no layout is set.
        // replace keeps a single fragment even when onCreate runs again.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
