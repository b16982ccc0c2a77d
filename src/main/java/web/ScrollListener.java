/*
 * Allows pull-to-refresh only while the web view is at the very top; any scrollY above zero
 * disables it.
 */
package web;

import android.view.View;

import cloud.pelradex.app.MainActivity;

public final class ScrollListener implements View.OnScrollChangeListener {
    public final MainActivity activity;

    public ScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.activity.binding.refreshLayout.setEnabled(scrollY == 0);
    }
}
