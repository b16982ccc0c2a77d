/*
 * On first use in the process, loads the WebView provider's support-library factory by reflection.
 * It wraps the factory and its converter in proxies for the boundary interfaces and records the
 * provider's feature names. If the class or method is not found, or the reflective call fails, the
 * feature list stays empty and the converter stays null.
 */
package webcompat;

import android.webkit.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import screen.SystemBarsController;

public final class ProviderHolder {
    public static final ProviderHolder instance = new ProviderHolder();
    public List<String> features = Collections.emptyList();
    public Object converter;

    public ProviderHolder() {
        try {
            // Passing false loads the class without running its static initializers.
            Class glue = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, WebView.getWebViewClassLoader());
            WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) SystemBarsController.castBoundary(WebViewProviderFactoryBoundaryInterface.class, glue.getDeclaredMethod("createWebViewProviderFactory").invoke(null));
            this.converter = SystemBarsController.castBoundary(WebkitToCompatConverterBoundaryInterface.class, factory.getWebkitToCompatConverter());
            this.features = Arrays.asList(factory.getSupportedFeatures());
        } catch (ReflectiveOperationException e) {
        }
    }
}
