/*
 * Sets light status bars through the LIGHT_STATUS_BAR visibility flag; the keyboard controller
 * argument is not kept.
 */
package views;

import android.view.View;
import android.view.Window;

import keyboard.KeyboardController;

import screen.SystemBarsController;

// before API 26 only the status bar can be light
public class LegacyBarsController extends SystemBarsController {
    public LegacyBarsController(Window window, KeyboardController keyboardController) {
        super(window);
    }

    @Override
    public final void setLightStatusBars(boolean light) {
        setFlags(this.window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    /**
     * Does nothing here; BarsController26 overrides it.
     */
    @Override
    public void setLightNavigationBars(boolean light) {
    }
}
