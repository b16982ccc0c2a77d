/*
 * Pairs a lifecycle registry with a list of observers; the list starts empty and is untyped.
 */
package results;

import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;

public final class ObserverHolder {
    public final LifecycleRegistry lifecycle;
    public final ArrayList observers = new ArrayList();

    public ObserverHolder(LifecycleRegistry lifecycle) {
        this.lifecycle = lifecycle;
    }
}
