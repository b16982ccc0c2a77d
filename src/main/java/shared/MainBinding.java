/*
 * Holds the main screen's views: the error panel with its retry button, the page progress bar, the
 * root layout, the pull-to-refresh container and the web view. The web callbacks reach these views
 * through the activity's binding field.
 */
package shared;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class MainBinding {
    public final LinearLayout errorLayout;
    public final ProgressBar progressBar;
    public final Button retryButton;
    public final FrameLayout root;
    public final SwipeRefreshLayout refreshLayout;
    public final WebView webView;

    public MainBinding(LinearLayout errorLayout, ProgressBar progressBar, Button retryButton, FrameLayout root, SwipeRefreshLayout refreshLayout, WebView webView) {
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }
}
