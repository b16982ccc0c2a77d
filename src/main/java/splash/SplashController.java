/*
 * Holds back drawing while a condition is true. install applies the app theme, and
 * setKeepCondition registers this object as a pre-draw listener on the content view. Before each
 * frame, onPreDraw checks the condition. While it is true the frame is cancelled; once it is
 * false, the listener removes itself, so later frames are unaffected. In this class
 * setExitListener only stores the listener.
 */
package splash;

import android.app.Activity;
import android.view.ViewTreeObserver;

import cloud.pelradex.app.R;

import java.util.function.BooleanSupplier;

public class SplashController implements ViewTreeObserver.OnPreDrawListener {
    public final Activity activity;
    public BooleanSupplier keepCondition;
    public IndexedCallback exitListener;

    public SplashController(Activity activity) {
        this.activity = activity;
    }

    public final void install() {
        this.activity.setTheme(R.style.AppTheme);
    }

    public final void setKeepCondition(BooleanSupplier condition) {
        this.keepCondition = condition;
        this.activity.findViewById(android.R.id.content).getViewTreeObserver().addOnPreDrawListener(this);
    }

    public void setExitListener(IndexedCallback listener) {
        this.exitListener = listener;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.keepCondition.getAsBoolean()) {
            // Returning false cancels this frame, and the check runs again before the next
            // attempt.
            return false;
        }
        this.activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
