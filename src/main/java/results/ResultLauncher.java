package results;

import androidx.activity.l_2;
import androidx.fragment.app.C_2;

public final class ResultLauncher {
    public final l_2 registry;
    public final String key;
    public final C_2 contract;

    public ResultLauncher(l_2 registry, String key, C_2 contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    public final void launch(Object input) {
        this.registry.launch(this.key, this.contract.createIntent(input));
    }
}
