/*
 * One object serving three roles for the main activity. It turns file-picker results into the Uri
 * array that the pending web file callback expects. It answers the splash keep-condition as true
 * until a page has been reached. It also reloads the page on pull-to-refresh.
 */
package web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.webkit.ValueCallback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cloud.pelradex.app.MainActivity;

import java.util.function.BooleanSupplier;

public final class ActivityCallbacks implements SwipeRefreshLayout.OnRefreshListener, BooleanSupplier {
    public final MainActivity activity;

    public ActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    public final void onActivityResult(Pair<Integer, Intent> result) {
        // Without a pending callback, the result is dropped.
        ValueCallback callback = this.activity.fileCallback;
        if (callback == null) {
            return;
        }
        Uri[] uris = null;
        Intent data = result.second;
        // A cancelled result or missing data leaves uris null, which the page takes as no
        // selection.
        if (result.first == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // Multiple picks arrive as ClipData, which is checked before getData; for example, two
            // clip items give a two-element array in clip order.
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int index = 0; index < uris.length; index++) {
                    uris[index] = clipData.getItemAt(index).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[] {data.getData()};
            }
        }
        callback.onReceiveValue(uris);
        // Cleared after answering, so this callback is not answered a second time.
        this.activity.fileCallback = null;
    }

    @Override
    public final boolean getAsBoolean() {
        // navigated is set when a page finishes and by the splash timeout.
        return !this.activity.navigated;
    }

    @Override
    public final void onRefresh() {
        this.activity.reloadPage();
    }
}
