package com.valdelin.floatingwindow.ui;

import android.view.Gravity;

import com.valdelin.floatingwebbrowser.utilities.FlagUtils;
import com.valdelin.floatingwindow.WindowParams;
import com.valdelin.floatingwindow.config.WindowFlags;

/**
 * Contains methods for altering the window's position or size a series of operations before
 * committing the actual change to the layout params in one shot. Call commit() when done.
 */
public class WindowPositioner {
    final BrowserWindow window;

    private WindowParams params;

    /**
     * Anchor point as fractions of the window size, each from 0 to 1. For example, 0,0 is the
     * top-left corner and 0.5,0.5 is the centre.
     */
    float anchorX;
    float anchorY;

    /**
     * Creates a new WindowPositioner.
     */
    public WindowPositioner(BrowserWindow window) {
        this.window = window;
        this.params = window.getParams();
        this.anchorX = 0;
        this.anchorY = 0;
    }


    /**
     * Integer.MIN_VALUE keeps a dimension. Unless suppressAnchor is set, the anchor point keeps
     * its position on screen.
     */
    final WindowPositioner resize(int width, int height, boolean suppressAnchor) {
        if (params != null) {

            // Checked before any field changes, so a bad anchor leaves params untouched.
            if (anchorX < 0 || anchorX > 1 || anchorY < 0 || anchorY > 1) {
                throw new IllegalStateException("Anchor point must be between 0 and 1, inclusive.");
            }

            // Kept from before clamping so the anchor is found from the old size.
            final int originalWidth = params.width;
            final int originalHeight = params.height;

            // Just changes the width and height values.
            if (width != Integer.MIN_VALUE) {
                params.width = width;
            }
            if (height != Integer.MIN_VALUE) {
                params.height = height;
            }

            int maxWidth = params.maxWidth;
            int maxHeight = params.maxHeight;

            // If bounding is on, adjust the max width and height to the screen size.
            if (FlagUtils.has(window.flags, WindowFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE)) {
                maxWidth = Math.min(maxWidth, window.screenWidth);
                maxHeight = Math.min(maxHeight, window.screenHeight);
            }

            // Ensure new width and height lie within range.
            params.width = Math.min(Math.max(params.width, params.minWidth), maxWidth);
            params.height = Math.min(Math.max(params.height, params.minHeight), maxHeight);

            // If edge tiling is on, fit the height to the width if that height is within range,
            // otherwise fit the width to the height.
            if (FlagUtils.has(window.flags, WindowFlags.FLAG_WINDOW_EDGE_TILE_ENABLE)) {
                // Example: with density 2 and width 400, newHeight is 200. If 200 is within
                // minHeight..maxHeight the height becomes 200; otherwise the width becomes height
                // * 2, at most maxWidth.
                int newWidth = (int) (params.height * window.metrics.density);
                int newHeight = (int) (params.width / window.metrics.density);
                if (newHeight >= params.minHeight && newHeight <= maxHeight) {
                    params.height = newHeight;
                } else {
                    params.width = Math.min(newWidth, maxWidth);
                }
            }

            // If we want to apply anchor transformations, do so.
            if (!suppressAnchor) {
                // Example: x=100, width 200 growing to 300, anchorX 0.5. The anchor is at 200, and
                // moveTo sets x to 200 - 150 = 50.
                float newX = params.x + originalWidth * anchorX;
                float newY = params.y + originalHeight * anchorY;
                moveTo((int) newX, (int) newY);
            }
        }

        return this;
    }

    /**
     * Resizes the window.
     *
     * @param width  the new width of the window, or Integer.MIN_VALUE to keep it
     * @param height the new height of the window, or Integer.MIN_VALUE to keep it
     * @return this positioner
     */
    public final WindowPositioner resizeAndMove(int width, int height) {
        return resize(width, height, false);
    }

    /**
     * Commits the changes to the WindowManager. This WindowPositioner cannot be used again
     * once this is called.
     */
    public final void commit() {
        // After commit, params is null, so resize, moveTo and commit do nothing.
        if (params != null) {
            window.windowManager.updateWindow(window.windowId, params);
            this.params = null;
        }
    }

    /**
     * Moves the window to a new location.
     *
     * @param x the x coordinate of the anchor point, or Integer.MIN_VALUE to keep it
     * @param y the y coordinate of the anchor point, or Integer.MIN_VALUE to keep it
     * @return this positioner
     */
    public final WindowPositioner moveTo(int x, int y) {
        if (params != null) {

            if (anchorX < 0 || anchorX > 1 || anchorY < 0 || anchorY > 1) {
                throw new IllegalStateException("Anchor point must be between 0 and 1, inclusive.");
            }

            // x and y locate the anchor, not the corner. For example, width 200, anchorX 0.5 and x
            // 300 give params.x 200.
            if (x != Integer.MIN_VALUE)
                params.x = (int) (x - params.width * anchorX);

            if (y != Integer.MIN_VALUE)
                params.y = (int) (y - params.height * anchorY);

            // If edge limits are on, stop window from going off-screen.
            if (FlagUtils.has(window.flags, WindowFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE)) {
                // Clamping to 0..screen size assumes coordinates are measured from the top-left.
                if (params.gravity != (Gravity.TOP | Gravity.LEFT)) {
                    throw new IllegalStateException("The window " + window.windowId + " gravity must" +
                            " be TOP|LEFT if FLAG_WINDOW_EDGE_LIMITS_ENABLE or FLAG_WINDOW_EDGE_TILE_ENABLE" +
                            " is set.");
                }

                // The upper bound is applied last, so a window wider than the screen gets a
                // negative x of screenWidth - width.
                params.x = Math.min(Math.max(params.x, 0), window.screenWidth - params.width);
                params.y = Math.min(Math.max(params.y, 0), window.screenHeight - params.height);
            }
        }

        return this;
    }
}
