package app.startup;

import android.util.Log;

import h.p_2;

import app.di2.Unit;

import x8.FlowCollector;

import z7.Continuation;

/**
 * Stateless, so one shared instance serves every subscriber. Any Number is truncated to an int
 * before being passed to p_2.l.
 */
public final class ThemeChangeCollector implements FlowCollector {
    public static final ThemeChangeCollector INSTANCE = new ThemeChangeCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int intValue = ((Number) obj).intValue();
        Log.d("MainActivity", "onCreate: theme changed to " + intValue);
        p_2.l(intValue);
        return Unit.INSTANCE;
    }
}
