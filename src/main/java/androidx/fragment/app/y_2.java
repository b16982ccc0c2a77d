package androidx.fragment.app;

import android.os.SystemClock;
import android.webkit.WebView;

import cloud.pelradex.app.MainActivity;
import cloud.pelradex.app.R;

public final class y_2 implements Runnable {
    public final MainActivity activity;

    public y_2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebView webView = this.activity.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - this.activity.timestamp < 2000) {
            this.activity.finish();
            return;
        }
        this.activity.timestamp = now;
        this.activity.showToast(this.activity.getString(R.string.back_again));
    }
}
