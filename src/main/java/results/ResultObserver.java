package results;

import androidx.activity.l_2;
import androidx.fragment.app.C_2;
import androidx.lifecycle.m_2;

import java.util.function.Consumer;

import web.ActivityCallbacks;

public final class ResultObserver implements Consumer<m_2> {
    public final l_2 registry;
    public final String key;
    public final ActivityCallbacks callback;

    public ResultObserver(l_2 registry, String key, ActivityCallbacks callback, C_2 contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void accept(m_2 state) {
        // the platform hands results back after onStart
        if (state == m_2.STARTED) {
            this.registry.started.put(this.key, this.callback::onActivityResult);
        } else if (state == m_2.DESTROYED) {
            this.registry.unregister(this.key);
        }
    }
}
