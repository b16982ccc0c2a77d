/*
 * Hands every download URL to the activity to open outside the app; the user agent, MIME type and
 * length are ignored.
 */
package web;

import android.net.Uri;
import android.webkit.DownloadListener;

import cloud.pelradex.app.MainActivity;

public final class DownloadHandler implements DownloadListener {
    public final MainActivity activity;

    public DownloadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        this.activity.openExternal(Uri.parse(url));
    }
}
