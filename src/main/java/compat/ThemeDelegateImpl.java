package compat;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

public final class ThemeDelegateImpl extends ThemeDelegate {
    public final CompatActivity activity;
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
        // 32 is UI_MODE_NIGHT_YES, 16 UI_MODE_NIGHT_NO, 48 UI_MODE_NIGHT_MASK
        int night = nightMode == 2 ? 32 : nightMode == 1 ? 16 : Resources.getSystem().getConfiguration().uiMode & 48;
        this.appliedMode = nightMode;
        if ((config.uiMode & 48) == night) {
            return;
        }
        if (allowRecreate && this.activity.lifecycleRegistry.state.compareTo(Lifecycle.State.CREATED) >= 0) {
            this.activity.recreate();
            return;
        }
        config.uiMode = (config.uiMode & ~48) | night;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
