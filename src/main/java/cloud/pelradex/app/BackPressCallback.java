/*
 * Back-press handler for the main screen. It steps back through the web view's history when it
 * can. With no history left, it finishes the activity only on a second press within two seconds,
 * and shows a toast on the first press.
 */
package cloud.pelradex.app;

import android.os.SystemClock;
import android.webkit.WebView;

public final class BackPressCallback implements Runnable {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebView webView = this.activity.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // elapsedRealtime counts from boot and does not follow wall-clock changes, so the
        // two-second window cannot be skewed by a clock adjustment.
        long now = SystemClock.elapsedRealtime();
        // Example: a press at 10000 ms stores that time; a press at 11500 ms is 1500 ms later and
        // finishes, while one at 13000 ms is too late and starts a new window.
        if (now - this.activity.timestamp < 2000) {
            this.activity.finish();
            return;
        }
        this.activity.timestamp = now;
        this.activity.showToast(this.activity.getString(R.string.back_again));
    }
}
