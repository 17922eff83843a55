package app.startup;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wellenex.notemev3n.ui.MainActivity;

import k8.Intrinsics;

import app.di2.Unit;
import app.di2.g_2;

import x8.FlowCollector;

import z7.Continuation;

/**
 * kind selects the payload. With 0, obj is a Boolean that is applied to the analytics client. With
 * any other value, obj is a g_2 holding two Strings, logged as settings_changed.
 */
public final class MainActivityAnalyticsCollector implements FlowCollector {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAnalyticsCollector(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // A payload that does not match kind throws ClassCastException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Log.d("MainActivity", "onCreate: firebase analytics updated isAnalyticsEnabled=" + booleanValue);
                i1_2 analyticsClient = this.activity.getFirebaseAnalytics().a;
                // Throws NullPointerException here if the client field is null, before any call is
                // made.
                analyticsClient.getClass();
                analyticsClient.a(new w0_2(analyticsClient, Boolean.valueOf(booleanValue)));
                break;
            default:
                g_2 pair = (g_2) obj;
                String str = (String) pair.o;
                String str2 = (String) pair.p;
                Log.d("MainActivity", "onCreate: settings changed key=" + str + " newValue=" + str2);
                FirebaseAnalytics firebaseAnalytics = this.activity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                // A null key or value throws instead of being logged.
                Intrinsics.checkNotNullParameter(str, "value");
                bundle.putString("settings_name", str);
                Intrinsics.checkNotNullParameter(str2, "value");
                bundle.putString("settings_value", str2);
                firebaseAnalytics.a(bundle, "settings_changed");
                break;
        }
        return Unit.INSTANCE;
    }
}
