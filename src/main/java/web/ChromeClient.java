/*
 * Feeds page load progress to the progress bar, and launches the system picker for web file
 * inputs.
 */
package web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cloud.pelradex.app.MainActivity;

public final class ChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        this.activity.binding.progressBar.setProgress(progress);
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A request still pending is answered with null before it is replaced, so the page's
        // earlier request is not left waiting.
        if (this.activity.fileCallback != null) {
            this.activity.fileCallback.onReceiveValue(null);
        }
        this.activity.fileCallback = callback;
        this.activity.activityLauncher.launch(params.createIntent());
        // Returning true tells the WebView that this client handles the request and will answer
        // the callback.
        return true;
    }
}
