/*
 * Verifies preference flows emitted by PreferenceSyncJob, which is chosen by a case id and wrapped
 * in callbackFlow. Each test collects a fixed number of values. After the first value arrives, the
 * collector writes one preference, so each test sees the initial emissions followed by the one
 * that write causes.
 */
package app.settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import static org.junit.Assert.assertEquals;

/** The settings flows the analytics switch and the preset screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {
    private final AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());

    /** Collects n values; after the first one arrives, writes key = value. */
    @SuppressWarnings("unchecked")
    private List<Object> collect(int caseId, int n, String key, Object value) throws Exception {
        // The case id picks the flow the job emits: 0 gives the analytics flag and 3 gives the
        // reminder presets in these tests.
        Flow flow = FlowKt.callbackFlow((Function2) new PreferenceSyncJob(settings, null, caseId));
        // A one-element array lets the lambda change the flag, which limits the write to the first
        // value only.
        boolean[] written = {false};
        Function2 onEach = (v, c) -> {
            if (!written[0]) {
                written[0] = true;
                if (value instanceof Boolean) {
                    settings.prefs.edit().putBoolean(key, (Boolean) value).apply();
                } else {
                    settings.prefs.edit().putString(key, (String) value).apply();
                }
            }
            return Unit.INSTANCE;
        };
        // take(n) cancels the flow after n values. That ends the otherwise open callbackFlow and
        // lets toList return.
        return (List<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                FlowKt.toList(FlowKt.take(FlowKt.onEach(flow, onEach), n), new ArrayList<>(), cont));
    }

    @Test
    public void analyticsFlagComesFirstThenEachChange() throws Exception {
        // The initial true comes first, then false once the collector has written it.
        assertEquals(List.of(true, false), collect(0, 2, "app_analytics_enabled", false));
    }

    @Test
    public void presetsComeInOrderThenTheChangedOne() throws Exception {
        // Four values: three presets as first emitted, then PRESET2 again after its time is set to
        // "45", which reads back as 45 minutes.
        List<Object> presets = collect(3, 4, "remind_preset2_time", "45");
        assertEquals(ReminderPreset.PRESET3, ((ReminderPresetPref) presets.get(2)).preset);
        ReminderPresetPref changed = (ReminderPresetPref) presets.get(3);
        assertEquals(ReminderPreset.PRESET2, changed.preset);
        assertEquals(45, changed.getTimeInMinutes());
    }
}
