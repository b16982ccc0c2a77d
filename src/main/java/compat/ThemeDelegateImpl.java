/*
 * Per-activity night-mode applier. It maps the shared ThemeDelegate.nightMode to a UI_MODE_NIGHT
 * value and records the raw setting in appliedMode. When the activity's current night bits differ,
 * it either recreates the activity or rewrites the resources' configuration in place.
 */
package compat;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

public final class ThemeDelegateImpl extends ThemeDelegate {
    public final CompatActivity activity;
    /**
     * The shared set holds this weak reference, not the delegate itself, so the set does not keep
     * the activity reachable.
     */
    public final WeakReference reference = new WeakReference(this);
    public int appliedMode;

    public ThemeDelegateImpl(CompatActivity activity) {
        this.activity = activity;
        synchronized (lock) {
            activeDelegates.add(this.reference);
        }
    }

    public final void applyNightMode(boolean allowRecreate, boolean unused) {
        Resources resources = this.activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        // Example: nightMode 2 gives UI_MODE_NIGHT_YES and 1 gives UI_MODE_NIGHT_NO; -100, or any
        // other value, takes the night bits of the system configuration.
        int night = nightMode == 2 ? Configuration.UI_MODE_NIGHT_YES : nightMode == 1 ? Configuration.UI_MODE_NIGHT_NO : Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        this.appliedMode = nightMode;
        // Nothing more is needed when the bits already match; appliedMode has still been updated
        // above.
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return;
        }
        // Recreation happens only when the caller allows it and the lifecycle is at least CREATED.
        // In every other case, including calls made before onCreate, the configuration is patched
        // in place.
        if (allowRecreate && this.activity.lifecycleRegistry.state.compareTo(Lifecycle.State.CREATED) >= 0) {
            this.activity.recreate();
            return;
        }
        // Only the night bits are replaced; the other uiMode bits are kept.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
