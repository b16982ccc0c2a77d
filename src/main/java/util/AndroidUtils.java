/*
 * Thin platform helpers. isTracing checks the version first, because Trace.isEnabled exists only
 * from API 29 and the && stops older devices from reaching it.
 */
package util;

import android.os.Build;
import android.os.Trace;
import android.view.View;

public final class AndroidUtils {
    public static boolean isTracing() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static View findChild(View root, int id) {
        return root.findViewById(id);
    }
}
