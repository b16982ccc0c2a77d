/*
 * Startup component that returns the web view's CookieManager singleton and has no prerequisites.
 * The test checks that the registry keeps this same instance.
 */
package cloud.pelradex.app;

import android.content.Context;
import android.webkit.CookieManager;

import app.startup.ComponentInitializer;

import java.util.Collections;
import java.util.List;

public final class CookieInitializer implements ComponentInitializer {
    @Override
    public final Object create(Context context) {
        return CookieManager.getInstance();
    }

    @Override
    public final List dependencies() {
        return Collections.emptyList();
    }
}
