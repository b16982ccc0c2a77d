// Stands in for androidx.activity's result contracts; kind 2 starts an Intent for a result.
package androidx.activity.result.contract;

import android.content.Intent;

public final class ActivityResultContract {
    public ActivityResultContract(int kind) {
    }

    public final Intent createIntent(Object input) {
        return (Intent) input;
    }
}
