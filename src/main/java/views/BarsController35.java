/*
 * Adds nothing to BarsController30 and behaves exactly like it.
 */
package views;

import android.view.Window;

import keyboard.KeyboardController;

public final class BarsController35 extends BarsController30 {
    public BarsController35(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }
}
