package results;

import androidx.lifecycle.t_2;

import java.util.ArrayList;

public final class ObserverHolder {
    public final t_2 lifecycle;
    public final ArrayList observers = new ArrayList();

    public ObserverHolder(t_2 lifecycle) {
        this.lifecycle = lifecycle;
    }
}
