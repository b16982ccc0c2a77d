/*
 * Callback whose behaviour depends on which method is used. onSplashScreenExit removes the splash
 * view at once, and onApplyWindowInsets pads the view by the system window insets. The kind
 * argument is not stored.
 */
package splash;

import android.view.View;
import android.view.WindowInsets;
import android.window.SplashScreenView;

// kind 9: the splash exit listener; kind 10: the insets listener
public final class IndexedCallback implements View.OnApplyWindowInsetsListener {
    public IndexedCallback(int kind) {
    }

    public final void onSplashScreenExit(SplashScreenView view) {
        view.remove();
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // The insets are returned unchanged, so child views still receive them.
        return insets;
    }
}
