/*
 * Installs a window-insets listener on a view; it replaces any listener set earlier.
 */
package views;

import android.view.View;

public final class InsetsSupport {
    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
