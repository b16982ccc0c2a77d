/*
 * Adds light navigation bars through the LIGHT_NAVIGATION_BAR visibility flag, which exists from
 * API 26; light status bars come from the legacy parent.
 */
package views;

import android.view.View;
import android.view.Window;

import keyboard.KeyboardController;

public final class BarsController26 extends LegacyBarsController {
    public BarsController26(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }

    @Override
    public final void setLightNavigationBars(boolean light) {
        setFlags(this.window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
