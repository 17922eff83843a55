/*
 * Receives flow values for MainActivity and forwards them to Firebase Analytics: one mode switches
 * collection on or off, the other logs a settings_changed event with the setting's name and new
 * value. Each emit finishes at once and returns Unit, so the collecting flow is not held up.
 */
package app.startup;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wellenex.notemev3n.ui.MainActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * kind selects the payload. With 0, obj is a Boolean that is applied to the analytics client. With
 * any other value, obj is a Pair holding two Strings, logged as settings_changed.
 */
public final class MainActivityAnalyticsCollector implements FlowCollector {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAnalyticsCollector(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // A value that is not a Boolean throws ClassCastException here, before anything is
                // logged or changed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Log.d("MainActivity", "onCreate: firebase analytics updated isAnalyticsEnabled=" + booleanValue);
                // The activity's analytics client is fetched on every emit rather than kept in
                // this collector.
                this.activity.getFirebaseAnalytics().setAnalyticsCollectionEnabled(booleanValue);
                break;
            default:
                // Both pair members must be Strings; the null guards below throw before logEvent
                // is reached when either member is null.
                Pair pair = (Pair) obj;
                String name = (String) pair.getFirst();
                String value = (String) pair.getSecond();
                Log.d("MainActivity", "onCreate: settings changed key=" + name + " newValue=" + value);
                FirebaseAnalytics firebaseAnalytics = this.activity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                Intrinsics.checkNotNullParameter(name, "value");
                bundle.putString("settings_name", name);
                Intrinsics.checkNotNullParameter(value, "value");
                bundle.putString("settings_value", value);
                firebaseAnalytics.logEvent("settings_changed", bundle);
                break;
        }
        return Unit.INSTANCE;
    }
}
