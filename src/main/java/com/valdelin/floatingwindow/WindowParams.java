/*
 * Overlay layout params for a floating window plus the size bounds its resizing code reads; the
 * max bounds start unlimited.
 */
package com.valdelin.floatingwindow;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Layout params of a floating window, with the range its size may take.
 */
public class WindowParams extends WindowManager.LayoutParams {
    public int minWidth;
    public int minHeight;
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;

    public WindowParams(int width, int height, int minWidth, int minHeight) {
        // TYPE_APPLICATION_OVERLAY needs the overlay permission MainActivity checks;
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to whatever lies behind it.
        super(width, height, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner.
        this.gravity = Gravity.TOP | Gravity.LEFT;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
