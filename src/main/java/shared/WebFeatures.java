/*
 * Reports whether the WebView provider lists a feature by name. When the provider could not be
 * reached, the list is empty and the answer is false.
 */
package shared;

import webcompat.ProviderHolder;

public final class WebFeatures {
    public static boolean isFeatureSupported(String feature) {
        return ProviderHolder.instance.features.contains(feature);
    }
}
