/*
 * Hosts a single full-screen WebView for the app's web content, with a splash screen, an error
 * layout with a retry button and pull-to-refresh. The constructor registers a saved-state
 * provider, a context listener and an activity-result launcher; the launcher must be registered
 * before the lifecycle reaches STARTED. onCreate binds the required views and sets up system bars,
 * WebView settings, cookies and clients. It then either restores saved WebView state or loads a
 * deep link that passes isAppHostUrl, falling back to the home URL. The other lifecycle callbacks
 * forward pause, resume and save to the WebView and tear it down on destroy.
 */
package cloud.pelradex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import checks.NullChecks;

import clicks.IndexedClickListener;

import compat.CompatActivity;
import compat.ContextReadyListener;

import java.util.LinkedHashMap;
import java.util.Locale;

import keyboard.KeyboardController;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import results.ObserverHolder;
import results.ResultLauncher;
import results.ResultObserver;

import runnables.IndexedRunnable;

import screen.SystemBarsController;

import shared.MainBinding;
import shared.WebFeatures;

import splash.IndexedCallback;
import splash.SplashController;
import splash.SplashController31;

import state.StateProvider;

import util.AndroidUtils;

import views.BarsController26;
import views.BarsController30;
import views.BarsController35;
import views.InsetsSupport;
import views.LegacyBarsController;

import web.ActivityCallbacks;
import web.ChromeClient;
import web.DownloadHandler;
import web.PageClient;
import web.ScrollListener;

import webcompat.ProviderHolder;
import webcompat.WebFeatureFlag;

public final class MainActivity extends CompatActivity {
    public static final int UNSET = 0;

    public MainBinding binding;
    /**
     * A pending value callback; if it is still set at destroy, it receives null so the waiting
     * side is released.
     */
    public ValueCallback fileCallback;
    public boolean navigated;
    public boolean retrying;
    public long timestamp;
    public final ResultLauncher activityLauncher;
    public final Handler uiHandler;
    public final IndexedRunnable timeoutRunnable;

    /**
     * Accepts only the exact app host or one of its subdomains. A host that shares only the
     * trailing text, without the dot boundary, is rejected. A URI with no host returns false.
     */
    public static boolean isAppHostUrl(Uri uri) {
        String host = uri.getHost();
        if (host != null) {
            // Locale.ROOT keeps the comparison independent of the device locale, where case
            // mapping of some letters differs.
            String lowerCase = host.toLowerCase(Locale.ROOT);
            NullChecks.checkValue(lowerCase, "toLowerCase(...)");
            return lowerCase.equals("webapp.example") || lowerCase.endsWith(".webapp.example");
        }
        return false;
    }

    /**
     * Runs before the lifecycle has started, which the registration block below requires.
     */
    public MainActivity() {
        savedState.registry.registerSavedStateProvider("androidx:appcompat", new StateProvider(this));
        addOnContextAvailableListener(new ContextReadyListener(this));
        this.uiHandler = new Handler(Looper.getMainLooper());
        // The runnable posted with a 4000 ms delay in onCreate and removed in onDestroy.
        this.timeoutRunnable = new IndexedRunnable(10, this);
        ActivityResultContract contract = new ActivityResultContract(2);
        ActivityCallbacks resultCallback = new ActivityCallbacks(this);
        ActivityResultRegistry registry = this.activityResultRegistry;
        NullChecks.checkParameter(registry, "registry");
        // The counter makes the key unique per registration in this activity, for example
        // "activity_rq#0" for the first.
        String key = "activity_rq#" + this.nextLocalRequestCode.getAndIncrement();
        LinkedHashMap holders = registry.keyToLifecycleContainers;
        NullChecks.checkParameter(key, "key");
        LifecycleRegistry lifecycle = this.lifecycleRegistry;
        Lifecycle.State state = lifecycle.state;
        // Registration is allowed only below STARTED; otherwise the exception at the end of the
        // constructor is thrown.
        if (state.compareTo(Lifecycle.State.STARTED) < 0) {
            registry.registerKey(key);
            // Reuses an existing holder for the key so several observers can share one lifecycle
            // container.
            ObserverHolder holder = (ObserverHolder) holders.get(key);
            if (holder == null) {
                holder = new ObserverHolder(lifecycle);
            }
            ResultObserver observer = new ResultObserver(registry, key, resultCallback, contract);
            holder.lifecycle.addObserver(observer);
            holder.observers.add(observer);
            holders.put(key, holder);
            this.activityLauncher = new ResultLauncher(registry, key, contract);
            return;
        }
        throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while current state is " + state + ". LifecycleOwners must call register before they are STARTED.");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The controller type depends on the API level (31 and above use the newer one), and
        // install must run before super.onCreate.
        SplashController splashController = Build.VERSION.SDK_INT >= 31 ? new SplashController31(this) : new SplashController(this);
        splashController.install();
        super.onCreate(bundle);
        splashController.setKeepCondition(new ActivityCallbacks(this));
        splashController.setExitListener(new IndexedCallback(9));
        // Schedules the timeout task 4 seconds out; onDestroy cancels it so it cannot run after
        // teardown.
        this.uiHandler.postDelayed(this.timeoutRunnable, 4000L);
        View view = getLayoutInflater().inflate(2131427356, null, false);
        // required children are looked up in turn; the first one missing is reported by id
        int missingId = 2131231012;
        if (AndroidUtils.findChild(view, 2131231012) != null) {
            missingId = 2131231013;
            LinearLayout errorLayout = (LinearLayout) AndroidUtils.findChild(view, 2131231013);
            if (errorLayout != null) {
                missingId = 2131231046;
                ProgressBar progressBar = (ProgressBar) AndroidUtils.findChild(view, 2131231046);
                if (progressBar != null) {
                    missingId = 2131231053;
                    Button retryButton = (Button) AndroidUtils.findChild(view, 2131231053);
                    if (retryButton != null) {
                        // The inflated root itself must be a FrameLayout; it becomes the content
                        // view and the insets target.
                        FrameLayout root = (FrameLayout) view;
                        missingId = 2131231118;
                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) AndroidUtils.findChild(view, 2131231118);
                        if (refreshLayout != null) {
                            missingId = 2131231180;
                            WebView foundWebView = (WebView) AndroidUtils.findChild(view, 2131231180);
                            if (foundWebView != null) {
                                this.binding = new MainBinding(errorLayout, progressBar, retryButton, root, refreshLayout, foundWebView);
                                setContentView(root);
                                // Content is laid out behind the system bars; the insets listener
                                // registered below handles the padding.
                                SystemBarsController.setFitsSystemWindows(getWindow(), false);
                                Window window = getWindow();
                                KeyboardController keyboardController = new KeyboardController(this.binding.root);
                                int sdk = Build.VERSION.SDK_INT;
                                SystemBarsController barsController;
                                // Chooses the bars controller by API level tiers: 35, 30, 26, or
                                // older.
                                if (sdk >= 35) {
                                    barsController = new BarsController35(window, keyboardController);
                                } else if (sdk >= 30) {
                                    barsController = new BarsController30(window, keyboardController);
                                } else if (sdk >= 26) {
                                    barsController = new BarsController26(window, keyboardController);
                                } else {
                                    barsController = new LegacyBarsController(window, keyboardController);
                                }
                                // False means the bars are treated as dark, so their icons are
                                // drawn light.
                                barsController.setLightStatusBars(false);
                                barsController.setLightNavigationBars(false);
                                InsetsSupport.setInsetsListener(this.binding.root, new IndexedCallback(10));
                                WebSettings settings = getWebView().getSettings();
                                NullChecks.checkValue(settings, "getSettings(...)");
                                // JavaScript and DOM storage are enabled; zoom, automatic popups,
                                // multiple windows, geolocation, mixed content, and file and
                                // content access are disabled; media playback needs a user
                                // gesture.
                                settings.setJavaScriptEnabled(true);
                                settings.setDomStorageEnabled(true);
                                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                                settings.setUseWideViewPort(true);
                                settings.setLoadWithOverviewMode(true);
                                settings.setSupportZoom(false);
                                settings.setBuiltInZoomControls(false);
                                settings.setDisplayZoomControls(false);
                                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                                settings.setSupportMultipleWindows(false);
                                settings.setMediaPlaybackRequiresUserGesture(true);
                                settings.setGeolocationEnabled(false);
                                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                                settings.setAllowFileAccess(false);
                                settings.setAllowContentAccess(false);
                                // The default user agent is kept and a client token is appended.
                                settings.setUserAgentString(settings.getUserAgentString() + " PortalClient/1.0");
                                // When the WebView reports the feature, algorithmic darkening is
                                // turned off through the support-library boundary interface. The
                                // else branch throws when the per-flag check disagrees with the
                                // feature check.
                                if (WebFeatures.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                                    if (WebFeatureFlag.darkening.isSupportedByWebView()) {
                                        ((WebSettingsBoundaryInterface) SystemBarsController.castBoundary(WebSettingsBoundaryInterface.class, ((WebkitToCompatConverterBoundaryInterface) ProviderHolder.instance.converter).convertSettings(settings))).setAlgorithmicDarkeningAllowed(false);
                                    } else {
                                        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                                    }
                                }
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.setAcceptCookie(true);
                                // Third-party cookies are accepted for this WebView only, in
                                // addition to first-party cookies.
                                cookieManager.setAcceptThirdPartyCookies(getWebView(), true);
                                getWebView().setBackgroundColor(getColor(2131034163));
                                getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
                                getWebView().setVerticalScrollBarEnabled(true);
                                getWebView().setHorizontalScrollBarEnabled(false);
                                getWebView().setWebViewClient(new PageClient(this));
                                getWebView().setWebChromeClient(new ChromeClient(this));
                                getWebView().setDownloadListener(new DownloadHandler(this));
                                this.binding.refreshLayout.setColorSchemeColors(getColor(2131034869), getColor(2131034871));
                                this.binding.refreshLayout.setProgressBackgroundColorSchemeColor(getColor(2131034813));
                                this.binding.refreshLayout.setOnRefreshListener(new ActivityCallbacks(this));
                                getWebView().setOnScrollChangeListener(new ScrollListener(this));
                                // Registered with this activity as lifecycle owner, so the
                                // callback is active only while the activity is started.
                                getBackDispatcher().addCallback(this, new BackPressCallback(this));
                                this.binding.retryButton.setOnClickListener(new IndexedClickListener(4, this));
                                // With saved state, the restored history supplies the page and no
                                // initial URL is loaded.
                                if (bundle != null) {
                                    getWebView().restoreState(bundle);
                                    return;
                                }
                                WebView webView = getWebView();
                                Intent intent = getIntent();
                                // A missing intent or missing data falls back to the home URL, as
                                // does a URI whose host fails isAppHostUrl.
                                Uri data = intent != null ? intent.getData() : null;
                                webView.loadUrl((data == null || !isAppHostUrl(data)) ? "https://webapp.example/" : data.toString());
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Cancelled first so the delayed task cannot touch the WebView after it is destroyed
        // below.
        this.uiHandler.removeCallbacks(this.timeoutRunnable);
        ValueCallback valueCallback = this.fileCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
        this.fileCallback = null;
        // Loading is stopped and the WebView is detached from its parent before destroy, and super
        // runs last.
        getWebView().stopLoading();
        ViewParent parent = getWebView().getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(getWebView());
        }
        getWebView().destroy();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        NullChecks.checkParameter(intent, "intent");
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            // Non-app hosts are ignored and the current page stays as it is.
            if (!isAppHostUrl(data)) {
                data = null;
            }
            if (data != null) {
                getWebView().loadUrl(data.toString());
            }
        }
    }

    @Override
    public final void onPause() {
        getWebView().onPause();
        // Writes the cookies held in memory to persistent storage, so they survive if the process
        // is killed while paused.
        CookieManager.getInstance().flush();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWebView().onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        NullChecks.checkParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // Writes the WebView history into the same bundle that onCreate passes to restoreState.
        getWebView().saveState(bundle);
    }

    public final WebView getWebView() {
        MainBinding mainBinding = this.binding;
        // Called before onCreate has bound the views, this throws instead of returning null.
        if (mainBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        WebView webView = mainBinding.webView;
        NullChecks.checkValue(webView, "webView");
        return webView;
    }

    public final void hideErrorLayout() {
        MainBinding mainBinding = this.binding;
        if (mainBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        mainBinding.errorLayout.setVisibility(View.GONE);
    }

    public final void openExternal(Uri uri) {
        Intent externalIntent;
        try {
            String scheme = uri.getScheme();
            // For intent: URIs, the parsed intent gets the BROWSABLE category and has its explicit
            // component and selector cleared. It can then resolve only through ordinary intent
            // filters, never to a component named in the URI.
            if (scheme != null && scheme.equalsIgnoreCase("intent")) {
                externalIntent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                externalIntent.addCategory("android.intent.category.BROWSABLE");
                externalIntent.setComponent(null);
                externalIntent.setSelector(null);
            } else {
                externalIntent = new Intent("android.intent.action.VIEW", uri);
            }
            // setFlags replaces any flags carried by the parsed URI with just NEW_TASK.
            externalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(externalIntent);
        } catch (Exception unused) {
            String message = getString(2131689634);
            NullChecks.checkValue(message, "getString(...)");
            showToast(message);
        }
    }

    public final void reloadPage() {
        this.retrying = false;
        hideErrorLayout();
        String url = getWebView().getUrl();
        // With no current URL, for example after a failed first load, reload has nothing to
        // repeat, so the home URL is loaded instead.
        if (url == null || url.length() == 0) {
            getWebView().loadUrl("https://webapp.example/");
        } else {
            getWebView().reload();
        }
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
