/*
 * Base for version-specific system bar controllers. Subclasses set light status-bar and
 * navigation-bar appearance on the held window. The static helpers switch edge-to-edge layout and
 * toggle individual system UI visibility flags, and another helper wraps an invocation handler in
 * a proxy for a given interface.
 */
package screen;

import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class SystemBarsController {
    public final Window window;

    public SystemBarsController(Window window) {
        this.window = window;
    }

    public static void setFitsSystemWindows(Window window, boolean fits) {
        // API 30 and later use setDecorFitsSystemWindows. Older versions get the same layout from
        // three flags, which are set when fits is false.
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(fits);
        } else {
            setFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, !fits);
        }
    }

    public static void setFlags(Window window, int flags, boolean on) {
        View decor = window.getDecorView();
        // Reads the current flags and then sets or clears only the given bits. Example: current
        // 0x10 with flags 0x2000 and on true gives 0x2010; with on false, the result is 0x10
        // again.
        decor.setSystemUiVisibility(on ? decor.getSystemUiVisibility() | flags : decor.getSystemUiVisibility() & ~flags);
    }

    public static Object castBoundary(Class boundaryInterface, Object handler) {
        // handler must be an InvocationHandler, or the cast throws ClassCastException. Every call
        // on the returned proxy goes to that handler.
        return Proxy.newProxyInstance(SystemBarsController.class.getClassLoader(), new Class[] {boundaryInterface}, (InvocationHandler) handler);
    }

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
