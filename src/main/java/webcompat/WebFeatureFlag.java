/*
 * A named WebView feature that can be checked against the provider's feature list; darkening is
 * the only instance defined here.
 */
package webcompat;

import shared.WebFeatures;

public final class WebFeatureFlag {
    public static final WebFeatureFlag darkening = new WebFeatureFlag("ALGORITHMIC_DARKENING");
    public final String name;

    public WebFeatureFlag(String name) {
        this.name = name;
    }

    public final boolean isSupportedByWebView() {
        return WebFeatures.isFeatureSupported(this.name);
    }
}
