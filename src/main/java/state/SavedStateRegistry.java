/*
 * Maps keys to bundle suppliers. save calls each supplier in registration order and stores its
 * bundle under its key. Registering a key again replaces the earlier supplier, but the key keeps
 * its original position.
 */
package state;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class SavedStateRegistry {
    public final LinkedHashMap<String, Supplier<Bundle>> providers = new LinkedHashMap<>();

    public final void registerSavedStateProvider(String key, Supplier<Bundle> provider) {
        this.providers.put(key, provider);
    }

    public final void save(Bundle outState) {
        this.providers.forEach((key, provider) -> outState.putBundle(key, provider.get()));
    }
}
