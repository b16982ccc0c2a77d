package clicks;

import android.view.View;

import cloud.pelradex.app.MainActivity;

// kind 4, the retry button, is the only kind used
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.target).reloadPage();
    }
}
