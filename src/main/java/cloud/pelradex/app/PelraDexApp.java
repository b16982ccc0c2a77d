/*
 * At process start, sets the shared night-mode value to 2 and reapplies it to every theme delegate
 * still reachable. It also enables WebView remote debugging for debuggable builds only.
 */
package cloud.pelradex.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import collect.CompactSetIterator;

import compat.ThemeDelegate;
import compat.ThemeDelegateImpl;

import java.lang.ref.WeakReference;

public final class PelraDexApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // switch to night mode 2 once and reapply it to every delegate still alive
        if (ThemeDelegate.nightMode != 2) {
            ThemeDelegate.nightMode = 2;
            // Iterates under the delegates' shared lock; entries are weak references, so delegates
            // already collected come back null and are skipped.
            synchronized (ThemeDelegate.lock) {
                CompactSetIterator iterator = new CompactSetIterator(ThemeDelegate.activeDelegates);
                while (iterator.hasNext()) {
                    ThemeDelegate delegate = (ThemeDelegate) ((WeakReference) iterator.next()).get();
                    if (delegate != null) {
                        ((ThemeDelegateImpl) delegate).applyNightMode(true, true);
                    }
                }
            }
        }
        // The flag is derived from the manifest's debuggable bit, so release builds leave
        // debugging off.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
