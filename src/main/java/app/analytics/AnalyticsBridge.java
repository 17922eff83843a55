/*
 * Implements AnalyticsApi by wrapping each call in a task object (d1_2, x0_2, w0_2, y0_2, z0_2 or
 * b1_2) that is built around the shared service and handed to service.a. Methods that return
 * nothing are done once that hand-off is made. Methods with a result first create a g0_2 and pass
 * it into the task. They then read its value through d, with a fixed number argument, and convert
 * it with e to the expected type. Several of them replace a null result with a fixed default.
 */
package app.analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.internal.measurement.y0_2;
import com.google.android.gms.internal.measurement.z0_2;

import app.measurement.AnalyticsApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsBridge implements AnalyticsApi {
    /**
     * Every task is built around this one instance, and generateId also increments its counter c.
     */
    public final i1_2 service;

    public AnalyticsBridge(i1_2 s) {
        service = s;
    }

    // AnalyticsApi
    @Override
    public void logEvent(String event, String name, Bundle params) {
        service.a(new d1_2(service, event, name, params, true));
    }

    // AnalyticsApi
    @Override
    public long generateId() {
        g0_2 resultReceiver = new g0_2();
        service.a(new b1_2(service, resultReceiver, 2));
        Long result = (Long) g0_2.e(resultReceiver.d(500L), Long.class);
        if (result != null) {
            return result;
        } else {
            // No answer in time: fall back to a locally generated id
            long nanoTime = System.nanoTime() ^ System.currentTimeMillis();
            // Fallback id: the seed is nanoTime XOR currentTimeMillis, and the pre-incremented
            // service.c is added to the random value. Two fallbacks on the same service therefore
            // also differ by the counter; for example, c going from 0 to 1 adds 1.
            return (new Random(nanoTime).nextLong()
                   + ++service.c);
        }
    }

    // AnalyticsApi
    @Override
    public void logInternalEvent(String tag, String str, Bundle bundle) {
        service.a(new x0_2(service, tag, str, bundle, 0));
    }

    // AnalyticsApi
    @Override
    public String getAppInstanceId() {
        g0_2 resultReceiver = new g0_2();
        service.a(new b1_2(service, resultReceiver, 3));
        // The value from d goes through e to a String, and a null is returned to the caller as it
        // is, with no default applied.
        return (String) resultReceiver.e(resultReceiver.d(500L), String.class);
    }

    // AnalyticsApi
    @Override
    public String getCurrentScreenName() {
        g0_2 resultReceiver = new g0_2();
        service.a(new b1_2(service, resultReceiver, 4));
        return (String) resultReceiver.e(resultReceiver.d(500L), String.class);
    }

    // AnalyticsApi
    @Override
    public List getConditionalUserProperties(String origin, String str) {
        g0_2 resultReceiver = new g0_2();
        service.a(new x0_2(service, origin, str, resultReceiver, 1));
        List list = (List) resultReceiver.e(resultReceiver.d(5000L), List.class);
        if (list != null) {
            return list;
        } else {
            // A null result becomes the shared immutable empty list, so callers never get null
            // from this method.
            return Collections. <Bundle>emptyList();
        }
    }

    // AnalyticsApi
    @Override
    public void setConditionalUserProperties(Bundle b) {
        service.a(new w0_2(service, b, 0));
    }

    // AnalyticsApi
    @Override
    public int getMaxUserProperties(String origin) {
        g0_2 resultReceiver = new g0_2();
        service.a(new y0_2(service, origin, resultReceiver, 1));
        Integer result = (Integer) g0_2.e(resultReceiver.d(10000L), Integer.class);
        // Without an Integer result, the method returns a fixed 25.
        if (result == null) {
            return 25;
        } else {
            return result;
        }
    }

    // AnalyticsApi
    @Override
    public String getGmpAppId() {
        g0_2 resultReceiver = new g0_2();
        service.a(new b1_2(service, resultReceiver, 1));
        return (String) resultReceiver.e(resultReceiver.d(50L), String.class);
    }

    // AnalyticsApi
    @Override
    public void deleteConditionalUserProperty(String str) {
        // Built with selector 1; clearConditionalUserProperties builds the same z0_2 with 0
        // instead.
        service.a(new z0_2(service, str, 1));
    }

    // AnalyticsApi
    @Override
    public String getCurrentScreenId() {
        g0_2 resultReceiver = new g0_2();
        service.a(new b1_2(service, resultReceiver, 0));
        return (String) resultReceiver.e(resultReceiver.d(500L), String.class);
    }

    // AnalyticsApi
    @Override
    public Map getUserProperties(String origin, String name, boolean includeInternal) {
        g0_2 resultReceiver = new g0_2();
        service.a(new d1_2(service, origin, name, includeInternal, resultReceiver));
        BaseBundle bundle = resultReceiver.d(5000L);
        // Null and empty bundles both give the immutable empty map; otherwise the HashMap is
        // presized to the bundle's entry count.
        if (bundle != null && bundle.size() != 0) {
            Map hashMap = new HashMap(bundle.size());
            // Only Double, Long and String values are passed on
            for (String next : bundle.keySet()) {
                Object obj = bundle.get(next);
                // Any other value type, for example Integer or a nested Bundle, is dropped
                // silently, so the map can hold fewer entries than the bundle.
                if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                    hashMap.put(next, obj);
                }
            }
            return hashMap;
        } else {
            return Collections. <Bundle, Bundle>emptyMap();
        }
    }

    // AnalyticsApi
    @Override
    public void clearConditionalUserProperties(String str) {
        service.a(new z0_2(service, str, 0));
    }
}
