// Stands in for androidx.activity's result contracts; kind 2 starts an Intent for a result.
package androidx.fragment.app;

import android.content.Intent;

public final class C_2 {
    public C_2(int kind) {
    }

    public final Intent createIntent(Object input) {
        return (Intent) input;
    }
}
