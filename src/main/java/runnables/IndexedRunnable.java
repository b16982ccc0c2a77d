package runnables;

import cloud.pelradex.app.MainActivity;

// kind 10, the splash timeout, is the only kind used
public final class IndexedRunnable implements Runnable {
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ((MainActivity) this.target).navigated = true;
    }
}
