/*
 * Holds one Bundle, created with the object and never replaced.
 */
package app.analytics;

import android.os.Bundle;

public final class BundleHolder {
    public final Bundle bundle = new Bundle();
}
