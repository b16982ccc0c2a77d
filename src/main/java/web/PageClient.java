/*
 * Drives the main screen from page events. Links on app hosts stay in the web view and all others
 * open outside. The progress bar shows from page start until page finish. A main-frame load error
 * shows the error panel. Finishing a page also stops the refresh spinner and marks the activity as
 * navigated, which releases the splash.
 */
package web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cloud.pelradex.app.MainActivity;

public final class PageClient extends WebViewClient {
    public final MainActivity activity;

    public PageClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (MainActivity.isAppHostUrl(uri)) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        this.activity.openExternal(uri);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.binding.progressBar.setVisibility(View.GONE);
        this.activity.binding.refreshLayout.setRefreshing(false);
        this.activity.navigated = true;
        // A finish event still arrives after a main-frame error, and retrying keeps the error
        // panel visible through it.
        if (!this.activity.retrying) {
            this.activity.hideErrorLayout();
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources, such as an image, are ignored.
        if (request.isForMainFrame()) {
            this.activity.retrying = true;
            this.activity.binding.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
