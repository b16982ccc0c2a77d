/*
 * Starts a request through the activity result registry under a fixed key. The contract turns the
 * caller's input into the intent that is launched.
 */
package results;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class ResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;

    public ResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    public final void launch(Object input) {
        this.registry.launch(this.key, this.contract.createIntent(input));
    }
}
