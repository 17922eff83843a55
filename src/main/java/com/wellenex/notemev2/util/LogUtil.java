/*
 * Formats Intents, Bundles and Maps as multi-line text and writes each as one debug-level log
 * entry under the given tag. The two-argument forms build an identifier from the tag and the
 * calling method's name, found through the stack trace, and pass it to the full forms. Intent
 * extras go through the same bundleToStr as bundles, indented by two spaces.
 */
package com.wellenex.notemev2.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class LogUtil {
    public static void logIntent(String TAG, Intent i) {
        logIntent(TAG, null, TAG + "_" + getCallingFunction(), i);
    }

    public static void logIntent(String TAG, String header, String ident, Intent i) {
        StringBuilder sb = new StringBuilder();

        if (header != null && !header.isEmpty()) {
            sb.append(header);
            sb.append("\n");
        }

        // A null intent still logs, as a single 'Intent is null' line after any header.
        if (i != null) {
            sb.append("Intent : ");
            sb.append(ident);
            sb.append("\n");
            sb.append("  Component : ");
            sb.append(i.getComponent());
            sb.append("\n");
            sb.append("  Action : ");
            sb.append(i.getAction());
            sb.append("\n");
            sb.append("  Type : ");
            sb.append(i.getType());
            sb.append("\n");
            sb.append("  Data : ");
            sb.append(i.getData());
            sb.append("\n");

            sb.append(bundleToStr("  ", "Extras", i.getExtras()));
        } else {
            sb.append("Intent is null");
        }

        Log.d(TAG, sb.toString());
    }

    /**
     * Index 4 counts past the stack-walk frames, this method and the two-argument overload to
     * reach that overload's caller, so wrapping these calls in another method changes which name
     * comes back. A stack of fewer than five frames gives 'unknown'.
     */
    private static String getCallingFunction() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();

        if (stack != null && stack.length > 4) {
            return stack[4].getMethodName();
        } else {
            return "unknown";
        }
    }

    public static void logBundle(String TAG, Bundle bundle) {
        logBundle(TAG, null, TAG + "_" + getCallingFunction(), bundle);
    }

    public static void logBundle(String TAG, String header, String ident, Bundle bundle) {
        StringBuilder sb = new StringBuilder();

        if (header != null && !header.isEmpty()) {
            sb.append(header);
            sb.append("\n");
        }

        sb.append(bundleToStr("", ident, bundle));

        Log.d(TAG, sb.toString());
    }

    /**
     * A null bundle prints as 'Bundle (ident) : null'; otherwise a 'Bundle : ident' header is
     * followed by one line per key, with the key right-aligned in 20 columns.
     */
    private static String bundleToStr(String padding, String ident, Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        sb.append(padding);
        sb.append("Bundle");
        if (bundle == null) {
            sb.append(" (");
            sb.append(ident);
            sb.append(")");
            sb.append(" : ");
            sb.append("null\n");
        } else {
            sb.append(" : ");
            sb.append(ident);
            sb.append("\n");
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Object objElement = bundle.get(key);
                // long[] and int[] are expanded with Arrays.toString, since String.valueOf on an
                // array gives only its type and hash; other values print with their class name.
                if (objElement instanceof long[]) {
                    long [] longList = (long []) objElement;
                    sb.append(String.format("%s    %20s : %s (%s)\n", padding, key, Arrays.toString(longList), "long[]"));
                } else if (objElement instanceof int[]) {
                    int [] intList = (int []) objElement;
                    sb.append(String.format("%s    %20s : %s (%s)\n", padding, key, Arrays.toString(intList), "int[]"));
                } else {
                    // Bundle values may be null
                    sb.append(String.format("%s    %20s : %s (%s)\n", padding, key, String.valueOf(objElement),
                            objElement == null ? "null" : objElement.getClass().getName()));
                }
            }
        }
        return sb.toString();
    }

    public static <K,V> void logMap(String TAG, String name, Map<K, V> m) {
        // A null map logs one line, and an empty map logs only the name header.
        if (m == null) {
            Log.d(TAG, name + " is null");
            return;
        }

        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<K, V>> set = m.entrySet();

        sb.append("MapName=");
        sb.append(name);
        sb.append("\n");

        if (set != null && set.size() > 0) {
            for (Map.Entry<K, V> entry : set) {
                sb.append("key='" + entry.getKey() + "' " + "value='" + entry.getValue() + "'\n");
            }
        }

        Log.d(TAG, sb.toString());
    }
}
