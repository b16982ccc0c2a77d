/*
 * Base activity that copies platform lifecycle callbacks into a LifecycleRegistry. It runs
 * context-ready listeners before super.onCreate, writes registered saved state into the outgoing
 * bundle, passes activity results to an ActivityResultRegistry, and offers back presses to a
 * BackDispatcher before the default handling. Each instance adds its theme delegate to a shared
 * set when the field is built, and removes it in onDestroy.
 */
package compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import state.SavedStateHolder;

public class CompatActivity extends Activity {
    public final SavedStateHolder savedState = new SavedStateHolder();
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    /**
     * Constructing the delegate adds its weak reference to ThemeDelegate.activeDelegates;
     * onDestroy removes it again under the same lock.
     */
    public final ThemeDelegateImpl delegate = new ThemeDelegateImpl(this);
    public final ArrayList<ContextReadyListener> readyListeners = new ArrayList<>();
    public final BackDispatcher backDispatcher = new BackDispatcher();

    public final void addOnContextAvailableListener(ContextReadyListener listener) {
        this.readyListeners.add(listener);
    }

    public final BackDispatcher getBackDispatcher() {
        return this.backDispatcher;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Listeners run before super.onCreate, so any configuration change they make, such as the
        // night mode, is already in place for the rest of creation.
        for (ContextReadyListener listener : this.readyListeners) {
            listener.onContextAvailable();
        }
        super.onCreate(bundle);
        // Upward moves happen after the platform call and downward moves before it. Observers
        // therefore see a state only once the platform has reached it, and leave it before the
        // platform does.
        this.lifecycleRegistry.moveTo(Lifecycle.State.CREATED);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.lifecycleRegistry.moveTo(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleRegistry.moveTo(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        // STARTED is entered before super.onPause, matching the downward ordering.
        this.lifecycleRegistry.moveTo(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    public final void onStop() {
        this.lifecycleRegistry.moveTo(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        this.lifecycleRegistry.moveTo(Lifecycle.State.DESTROYED);
        // Uses the same lock as the add in ThemeDelegateImpl, because every activity shares this
        // set.
        synchronized (ThemeDelegate.lock) {
            ThemeDelegate.activeDelegates.remove(this.delegate.reference);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so each registered provider's bundle is added to the same outState
        // that the platform fills.
        this.savedState.registry.save(outState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called; every result goes to the registry.
        this.activityResultRegistry.dispatchResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Default back handling runs only when no callback is registered.
        if (!this.backDispatcher.dispatch()) {
            super.onBackPressed();
        }
    }
}
