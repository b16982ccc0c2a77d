// Stands in for androidx.swiperefreshlayout's SwipeRefreshLayout.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A plain ProgressBar stands in for the animated circle, and a refresh starts when a release lands
 * over 64 dp below touch-down while the first child is at its top.
 */
public class SwipeRefreshLayout extends FrameLayout {
    public final ProgressBar spinner;
    public OnRefreshListener listener;
    public float startY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.spinner = new ProgressBar(context);
        this.spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(this.spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public void setRefreshing(boolean refreshing) {
        this.spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first color is used, whereas androidx cycles through them all.
        this.spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
        this.spinner.setBackgroundColor(color);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public final boolean pulled(MotionEvent event, float distance) {
        return isEnabled() && event.getY() - this.startY > distance && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.startY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && pulled(event, ViewConfiguration.get(getContext()).getScaledTouchSlop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && pulled(event, 64 * getResources().getDisplayMetrics().density)) {
            setRefreshing(true);
            this.listener.onRefresh();
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
