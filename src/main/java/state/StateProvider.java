/*
 * Supplies, for saving, the activity's last applied night-mode setting under the
 * appcompat:local_night_mode key.
 */
package state;

import android.os.Bundle;

import compat.CompatActivity;

import java.util.function.Supplier;

public final class StateProvider implements Supplier<Bundle> {
    public final CompatActivity activity;

    public StateProvider(CompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle get() {
        Bundle bundle = new Bundle();
        // This is the raw setting, such as 1 or 2, not the configuration's night bits.
        bundle.putInt("appcompat:local_night_mode", this.activity.delegate.appliedMode);
        return bundle;
    }
}
