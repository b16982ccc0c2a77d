/*
 * Uses the platform splash screen API: the exit listener is attached to the activity's splash
 * screen instead of being stored, and it removes the splash view on exit.
 */
package splash;

import android.app.Activity;

public final class SplashController31 extends SplashController {
    public SplashController31(Activity activity) {
        super(activity);
    }

    @Override
    public final void setExitListener(IndexedCallback listener) {
        this.activity.getSplashScreen().setOnExitAnimationListener(listener::onSplashScreenExit);
    }
}
