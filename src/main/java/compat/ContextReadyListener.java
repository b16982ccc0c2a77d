/*
 * Context-ready hook that applies the current night mode to its activity's resources, with
 * recreation not allowed.
 */
package compat;

public final class ContextReadyListener {
    public final CompatActivity activity;

    public ContextReadyListener(CompatActivity activity) {
        this.activity = activity;
    }

    public final void onContextAvailable() {
        this.activity.delegate.applyNightMode(false, false);
    }
}
