package com.valdelin.floatingwindow.config;

/**
 * Flags that change how a browser window may be moved and sized.
 */
public final class WindowFlags {

    /** Keeps the window inside the screen. */
    public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1;

    /** Fits the window's size to the screen's density ratio. */
    public static final int FLAG_WINDOW_EDGE_TILE_ENABLE = 1 << 1;
}
