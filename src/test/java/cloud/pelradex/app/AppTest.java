/*
 * Robolectric tests of the whole app. Each test gets a fresh activity that has been created,
 * started and resumed, along with its binding, its web view and the shadow's web clients. The
 * tests then play page events, touches, intents, results and clock changes against these objects
 * and check what is visible. Helper initializer classes exercise the startup registry on
 * hand-built bundles, and helper methods fake web requests, a pull-down gesture and a file chooser
 * request.
 */
package cloud.pelradex.app;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;

import app.startup.ComponentInitializer;
import app.startup.InitializerRegistry;
import app.startup.StartupProvider;

import compat.ThemeDelegate;

import errors.StartupFailure;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import shared.MainBinding;

@RunWith(RobolectricTestRunner.class)
public final class AppTest {
    static final String HOME = "https://webapp.example/";
    /**
     * setup runs create, start, postCreate, resume and visible, so every test starts from a
     * resumed, visible activity.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final MainBinding binding = activity.binding;
    final WebView web = activity.getWebView();
    final WebViewClient client = shadowOf(web).getWebViewClient();
    final WebChromeClient chrome = shadowOf(web).getWebChromeClient();
    /**
     * Collects every value the fake file chooser callback receives, null answers included.
     */
    final ArrayList<Uri[]> answers = new ArrayList<>();
    /**
     * This list is static, so it keeps records across registries and calls; the order assertion
     * reads it straight after the first discover.
     */
    static final List<Class> created = new ArrayList<>();

    /**
     * Records its runtime class on create, so each subclass records itself.
     */
    public static class Leaf implements ComponentInitializer {
        public Object create(Context context) { created.add(getClass()); return this; }
        public List dependencies() { return new ArrayList(); }
    }

    public static final class Top extends Leaf {
        public List dependencies() { return Arrays.asList(Leaf.class); }
    }

    /**
     * Depends on itself, a cycle the registry must report as a failure.
     */
    public static final class Cycle extends Leaf {
        public List dependencies() { return Arrays.asList(Cycle.class); }
    }

    /**
     * create throws, and the test expects the error wrapped in StartupFailure.
     */
    public static final class Failing extends Leaf {
        public Object create(Context context) { throw new IllegalStateException(); }
    }

    /**
     * Launches a separate activity from a VIEW intent for url and returns the URL its web view
     * last loaded, which shows whether the incoming link was accepted.
     */
    static String loaded(String url) {
        return shadowOf(Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get().getWebView()).getLastLoadedUrl();
    }

    /**
     * Builds a bundle in the manifest's shape, holding the given entry and Leaf under the same
     * value. It runs a new registry on the bundle and returns how many components were created.
     * Example: Top with the value app.startup gives 2, Leaf and Top.
     */
    static int discover(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(name, value);
        bundle.putString(Leaf.class.getName(), value);
        InitializerRegistry registry = new InitializerRegistry(RuntimeEnvironment.getApplication());
        registry.discoverComponents(bundle);
        return registry.initializedComponents.size();
    }

    // starts the app as the platform does: the startup provider, then the launcher intent's activity
    @Test
    public void launcherIntentStartsTheApp() throws Exception {
        // Reset so that the registry the provider sets up is this run's, and the assertion below
        // sees its components.
        InitializerRegistry.instance = null;
        Robolectric.setupContentProvider(StartupProvider.class);
        assertSame(CookieManager.getInstance(), InitializerRegistry.instance.initializedComponents.get(CookieInitializer.class));
        // Resolves the launcher activity through the package manager, as the platform would,
        // instead of naming MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cloud.pelradex.app");
        MainActivity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
        assertSame(activity.binding.root, shadowOf(activity).getContentView());
        WebSettings settings = activity.getWebView().getSettings();
        // JavaScript and DOM storage must both be on for the web app.
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        // The app adds its own token to the end of the default user agent.
        assertTrue(settings.getUserAgentString().endsWith(" PortalClient/1.0"));
        assertEquals(HOME, shadowOf(activity.getWebView()).getLastLoadedUrl());
        // A link on a subdomain of the app host is loaded; a foreign host falls back to the home
        // page.
        assertEquals("https://shop.webapp.example/a", loaded("https://shop.webapp.example/a"));
        assertEquals(HOME, loaded("https://other.example/"));
    }

    @Test
    public void registryCreatesDependenciesFirstOnceAndSurfacesFailures() {
        // Top depends on Leaf, which is also listed in the bundle; Leaf must still be created
        // once, and before Top.
        assertEquals(2, discover(Top.class.getName(), "app.startup"));
        assertEquals(Arrays.asList(Leaf.class, Top.class), created);
        // A self-dependency, a missing class and a throwing create each surface as StartupFailure.
        assertThrows(StartupFailure.class, () -> discover(Cycle.class.getName(), "app.startup"));
        assertThrows(StartupFailure.class, () -> discover("app.startup.Missing", "app.startup"));
        assertThrows(StartupFailure.class, () -> discover(Failing.class.getName(), "app.startup"));
        // Entries with another value are skipped. A listed class that is not an initializer adds
        // nothing to the count, so only Leaf is counted.
        assertEquals(0, discover("java.lang.String", "other"));
        assertEquals(1, discover("java.lang.String", "app.startup"));
    }

    /**
     * Proxy request: getUrl returns the parsed URL and every other method returns the mainFrame
     * flag, so only boolean methods such as isForMainFrame may be called on it.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebView.class.getClassLoader(), new Class[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
    }

    /**
     * Asserts that the link is taken out of the web view, then returns the intent the activity
     * started for it, or null if none was started.
     */
    Intent opened(String url) {
        assertTrue(client.shouldOverrideUrlLoading(web, request(url, true)));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Down at y 10, a move to y 600 and up, all at x 10: a 590-pixel drag downward, which the
     * tests expect to trigger a refresh.
     */
    void pullDown() {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            binding.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == 0 ? 10 : 600, 0));
        }
    }

    /**
     * Requests a file through the chrome client with answers::add as the page callback, and
     * returns the intent launched for a result.
     */
    Intent chooseFile() {
        chrome.onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return 0; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void nightModeReachesActivitiesAndRecreatesLiveOnes() {
        assertEquals(32, activity.getResources().getConfiguration().uiMode & 48);
        ThemeDelegate.nightMode = 1;
        // Switching to day on a resumed activity, with recreation allowed, makes the night bits
        // differ and so triggers recreate.
        activity.delegate.applyNightMode(true, true);
        ThemeDelegate.nightMode = 2;
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, the controller holds a new activity instance, which shows that
        // the recreate took place.
        assertNotSame(activity, controller.get());
    }

    @Test
    public void lifecycleFollowsTheActivityAndStateIsSaved() {
        // Seeded with the current state, RESUMED after setup; the observer then appends each later
        // move.
        ArrayList<Lifecycle.State> states = new ArrayList<>(Arrays.asList(activity.lifecycleRegistry.state));
        activity.lifecycleRegistry.addObserver(states::add);
        shadowOf(web).pushEntryToHistory(HOME);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved).pause().stop().destroy();
        // Pause steps back to STARTED, stop to CREATED and destroy to DESTROYED, one move per
        // callback.
        assertEquals(Arrays.asList(Lifecycle.State.RESUMED, Lifecycle.State.STARTED, Lifecycle.State.CREATED, Lifecycle.State.DESTROYED), states);
        // The theme provider's bundle is saved under the activity's registered key and carries the
        // applied mode.
        assertEquals(2, saved.getBundle("androidx:appcompat").getInt("appcompat:local_night_mode"));
        // The web view's history is saved as well, under the shadow's own key.
        assertTrue(saved.containsKey("ShadowWebView.History"));
    }

    @Test
    public void linksStayOnAppHostsAndOthersOpenOutside() {
        // A subdomain of the app host stays in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://a.webapp.example/", true)));
        assertEquals("mailto:a@b.example", opened("mailto:a@b.example").getDataString());
        // An intent: link is started as browsable with its explicit component cleared.
        Intent intent = opened("intent://x/#Intent;scheme=y;component=a.b/.C;end");
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE) && intent.getComponent() == null);
        // With activity checks on, the tel link has no handler; the activity then shows the no-app
        // toast instead of failing.
        shadowOf(activity.getApplication()).checkActivities(true);
        opened("tel:1");
        assertEquals(activity.getString(R.string.no_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressBarFollowsThePage() {
        client.onPageStarted(web, HOME, null);
        chrome.onProgressChanged(web, 40);
        assertEquals(VISIBLE, binding.progressBar.getVisibility());
        assertEquals(40, binding.progressBar.getProgress());
        // Refreshing is switched on so the test can see the finish event stop the spinner.
        binding.refreshLayout.setRefreshing(true);
        client.onPageFinished(web, HOME);
        assertEquals(GONE, binding.progressBar.getVisibility());
        assertEquals(GONE, binding.refreshLayout.spinner.getVisibility());
    }

    @Test
    public void mainFrameErrorShowsTheErrorPageUntilRetry() {
        // An error on a subresource leaves the panel hidden.
        client.onReceivedError(web, request(HOME + "a.png", false), null);
        assertEquals(GONE, binding.errorLayout.getVisibility());
        client.onReceivedError(web, request(HOME, true), null);
        // The panel stays visible through the finish that follows a main-frame error.
        client.onPageFinished(web, HOME);
        assertEquals(VISIBLE, binding.errorLayout.getVisibility());
        // Retry hides the panel and reloads exactly once.
        binding.retryButton.performClick();
        assertEquals(GONE, binding.errorLayout.getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void pullDownAtTheTopReloads() {
        // From the top of the page, a pull triggers one reload.
        pullDown();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Once the page is scrolled down, the scroll listener disables refresh, so the count stays
        // at one.
        web.scrollTo(0, 300);
        pullDown();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void downloadsOpenOutside() {
        // Any download becomes a VIEW intent for its URL.
        shadowOf(web).getDownloadListener().onDownloadStart(HOME + "f", "", "", "", 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + HOME + "f", intent.getAction() + intent.getDataString());
    }

    @Test
    public void chosenFilesReachThePage() {
        Uri first = Uri.parse("content://f/1");
        Uri second = Uri.parse("content://f/2");
        Intent data = new Intent();
        // Two picks arrive as ClipData, and a single pick arrives as the intent's data; -1 is
        // RESULT_OK.
        data.setClipData(ClipData.newRawUri("", first));
        data.getClipData().addItem(new ClipData.Item(second));
        shadowOf(activity).receiveResult(chooseFile(), -1, data);
        shadowOf(activity).receiveResult(chooseFile(), -1, new Intent().setData(first));
        // Each answer keeps the order in which the files were picked.
        assertArrayEquals(new Uri[] {first, second}, answers.get(0));
        assertArrayEquals(new Uri[] {first}, answers.get(1));
    }

    @Test
    public void cancelNewRequestAndDestroyAnswerNull() {
        // Result code 0 is a cancel and is answered with null. The third chooser request answers
        // the still-pending second one with null, and destroy answers the last. That makes three
        // nulls.
        shadowOf(activity).receiveResult(chooseFile(), 0, null);
        chooseFile();
        chooseFile();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(null, null, null), answers);
    }

    @Test
    public void backGoesThroughHistoryThenAsksTwice() {
        // With history present, back steps back in the page.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        // Presses come 10 s, 3 s and 1 s apart. The first two are each more than two seconds after
        // the previous press and show the toast; the last comes 1 s later and finishes.
        for (int seconds : new int[] {10, 3, 1}) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newIntentLoadsAppLinksOnly() {
        // A VIEW intent on the app host loads, while a foreign one is ignored, so the last loaded
        // URL stays the first one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://b.webapp.example/p")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/")));
        assertEquals("https://b.webapp.example/p", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void recreationRestoresThePage() {
        shadowOf(web).pushEntryToHistory(HOME + "next");
        // Recreation restores the history, so the new web view reports the pushed page.
        assertEquals(HOME + "next", controller.recreate().get().getWebView().getUrl());
    }

    @Test
    public void splashHoldsUntilAPageFinishesOrFourSeconds() {
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        // dispatchOnPreDraw returns true when a listener cancels the frame; before any page
        // finishes, the splash holds the frame.
        assertTrue(observer.dispatchOnPreDraw());
        client.onPageFinished(web, HOME);
        assertFalse(observer.dispatchOnPreDraw());
        // One activity stays alive and one is destroyed before the four-second timeout; only the
        // live one ends up navigated, so destroying an activity drops its pending timeout.
        MainActivity waiting = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity destroyed = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        // idleFor advances the clock by four seconds and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(waiting.navigated && !destroyed.navigated);
    }

    @Test
    public void contentDrawsBehindBarsAndTakesTheirInsets() {
        // No light-bar appearance bits are set.
        assertEquals(0, activity.getWindow().getInsetsController().getSystemBarsAppearance());
        // System bar insets of 40 at the top and 60 at the bottom become padding on the root
        // through its insets listener.
        binding.root.dispatchApplyWindowInsets(new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 40, 0, 60)).build());
        assertEquals(40, binding.root.getPaddingTop());
        assertEquals(60, binding.root.getPaddingBottom());
    }
}
