/*
 * Sets light bars through WindowInsetsController appearance flags; the keyboard controller
 * argument is not kept.
 */
package views;

import android.view.Window;
import android.view.WindowInsetsController;

import keyboard.KeyboardController;

import screen.SystemBarsController;

public class BarsController30 extends SystemBarsController {
    public BarsController30(Window window, KeyboardController keyboardController) {
        super(window);
    }

    public final void setAppearance(int flag, boolean on) {
        // The mask limits the change to flag: on sets it, off clears it, and other appearance bits
        // stay. For example, with on false the call passes 0 with mask flag, so only that bit is
        // cleared.
        this.window.getInsetsController().setSystemBarsAppearance(on ? flag : 0, flag);
    }

    @Override
    public final void setLightStatusBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public final void setLightNavigationBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }
}
