/*
 * Holds back-press callbacks in the order they were added. dispatch runs only the newest callback
 * and reports whether one existed, so the caller can fall back to default handling.
 */
package compat;

import java.util.ArrayList;

public final class BackDispatcher {
    public final ArrayList<Runnable> callbacks = new ArrayList<>();

    public final void addCallback(CompatActivity owner, Runnable callback) {
        this.callbacks.add(callback);
    }

    public final boolean dispatch() {
        if (this.callbacks.isEmpty()) {
            return false;
        }
        this.callbacks.get(this.callbacks.size() - 1).run();
        return true;
    }
}
