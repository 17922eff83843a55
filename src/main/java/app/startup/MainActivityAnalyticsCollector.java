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
                this.activity.getFirebaseAnalytics().setAnalyticsCollectionEnabled(booleanValue);
                break;
            default:
                Pair pair = (Pair) obj;
                String str = (String) pair.getFirst();
                String str2 = (String) pair.getSecond();
                Log.d("MainActivity", "onCreate: settings changed key=" + str + " newValue=" + str2);
                FirebaseAnalytics firebaseAnalytics = this.activity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                // A null key or value throws instead of being logged.
                Intrinsics.checkNotNullParameter(str, "value");
                bundle.putString("settings_name", str);
                Intrinsics.checkNotNullParameter(str2, "value");
                bundle.putString("settings_value", str2);
                firebaseAnalytics.logEvent("settings_changed", bundle);
                break;
        }
        return Unit.INSTANCE;
    }
}
