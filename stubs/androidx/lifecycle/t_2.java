// Stands in for androidx.lifecycle's LifecycleRegistry.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class t_2 {
    public m_2 c_2 = m_2.INITIALIZED;
    public final ArrayList<Consumer<m_2>> observers = new ArrayList<>();

    public final void a(Consumer<m_2> observer) {
        this.observers.add(observer);
    }

    public final void moveTo(m_2 state) {
        this.c_2 = state;
        for (Consumer<m_2> observer : new ArrayList<>(this.observers)) {
            observer.accept(state);
        }
    }
}
