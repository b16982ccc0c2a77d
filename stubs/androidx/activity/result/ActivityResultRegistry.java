// Stands in for androidx.activity's ActivityResultRegistry.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Consumer;

/**
 * Request codes are each key's list position plus one rather than random as in androidx, and
 * launch calls the activity directly.
 */
public final class ActivityResultRegistry {
    public final LinkedHashMap keyToLifecycleContainers = new LinkedHashMap();
    public final Activity activity;
    public final ArrayList<String> keys = new ArrayList<>();
    public final HashMap<String, Consumer<Pair<Integer, Intent>>> started = new HashMap<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public final void registerKey(String key) {
        this.keys.add(key);
    }

    public final void launch(String key, Intent intent) {
        this.activity.startActivityForResult(intent, this.keys.indexOf(key) + 1);
    }

    public final void dispatchResult(int requestCode, int resultCode, Intent data) {
        Consumer<Pair<Integer, Intent>> callback = requestCode > 0 && requestCode <= this.keys.size() ? this.started.get(this.keys.get(requestCode - 1)) : null;
        if (callback != null) {
            callback.accept(Pair.create(resultCode, data));
        }
    }

    public final void unregister(String key) {
        this.started.remove(key);
        this.keyToLifecycleContainers.remove(key);
    }
}
