package app.startup;

import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stateless, so one shared instance serves every subscriber. Any Number is truncated to an int
 * before being passed to setDefaultNightMode.
 */
public final class ThemeChangeCollector implements FlowCollector {
    public static final ThemeChangeCollector INSTANCE = new ThemeChangeCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int nightMode = ((Number) obj).intValue();
        Log.d("MainActivity", "onCreate: theme changed to " + nightMode);
        AppCompatDelegate.setDefaultNightMode(nightMode);
        return Unit.INSTANCE;
    }
}
