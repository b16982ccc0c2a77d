// Stands in for androidx.lifecycle's LifecycleRegistry.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Observers get only the new state, not the step-by-step events androidx sends.
 */
public final class LifecycleRegistry {
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    public final ArrayList<Consumer<Lifecycle.State>> observers = new ArrayList<>();

    public final void addObserver(Consumer<Lifecycle.State> observer) {
        this.observers.add(observer);
    }

    public final void moveTo(Lifecycle.State state) {
        this.state = state;
        for (Consumer<Lifecycle.State> observer : new ArrayList<>(this.observers)) {
            observer.accept(state);
        }
    }
}
