/*
 * Lifecycle-driven registration for one result key. On STARTED it puts the callback's
 * onActivityResult into the registry's started map under the key. On DESTROYED it unregisters the
 * key, and it ignores every other state. The contract argument is accepted but not kept.
 */
package results;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;

import java.util.function.Consumer;

import web.ActivityCallbacks;

public final class ResultObserver implements Consumer<Lifecycle.State> {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityCallbacks callback;

    public ResultObserver(ActivityResultRegistry registry, String key, ActivityCallbacks callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void accept(Lifecycle.State state) {
        // the platform hands results back after onStart
        if (state == Lifecycle.State.STARTED) {
            this.registry.started.put(this.key, this.callback::onActivityResult);
        } else if (state == Lifecycle.State.DESTROYED) {
            this.registry.unregister(this.key);
        }
    }
}
