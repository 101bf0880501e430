/*
 * Service that keeps browser windows in a SparseArray keyed by id and adds, updates or removes
 * them through the system WindowManager. onCreate must run before the other methods, since it
 * fetches the WindowManager they all use. Each start command shows window 0, creating it once;
 * hide only detaches the view, so the same instance, page and all, comes back on the next start.
 * hide, updateWindow and getPopup look a window up by id and do nothing, or give null, for an id
 * not held. The drag origin lastX/lastY is a single pair shared by every window.
 */
package com.valdelin.floatingwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valdelin.floatingwindow.config.WindowFlags;
import com.valdelin.floatingwindow.ui.BrowserWindow;
import com.valdelin.floatingwindow.ui.WindowPositioner;

/**
 * Owns the browser windows by id and puts them on screen over other apps.
 */
public class FloatingWindowManager extends Service {
    /**
     * No method here removes entries, so a hidden window stays held under its id.
     */
    private final SparseArray<BrowserWindow> windows = new SparseArray<>();
    private WindowManager windowManager;
    /**
     * Raw screen position of the last DOWN or MOVE; being one pair, it can track only one drag at
     * a time.
     */
    private int lastX;
    private int lastY;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only id 0 is shown here; it is created with edge limits on the first start and reused on
        // every later one.
        BrowserWindow window = windows.get(0);
        if (window == null) {
            window = new BrowserWindow(this, 0, WindowFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE);
            windows.put(0, window);
        }
        // WindowManager rejects a view that is already added, so this guard makes repeated start
        // commands harmless.
        if (window.getParent() == null) {
            windowManager.addView(window, window.getParams());
        }
        // START_STICKY asks the system to recreate the service after it is killed; that restart
        // passes a null intent, which this method never reads.
        return START_STICKY;
    }

    /** Takes the window off the screen; it keeps its page for the next start. */
    public void hide(int id) {
        BrowserWindow window = windows.get(id);
        // Removing a view that is not attached would fail, so a hidden or unknown window is
        // skipped.
        if (window != null && window.getParent() != null) {
            windowManager.removeView(window);
        }
    }

    public void updateWindow(int id, WindowParams params) {
        BrowserWindow window = windows.get(id);
        // Same guard as hide: layout updates go only to a window that is on screen.
        if (window != null && window.getParent() != null) {
            windowManager.updateViewLayout(window, params);
        }
    }

    public PopupWindow getPopup(int id) {
        BrowserWindow window = windows.get(id);
        // Null for an id this manager does not hold.
        return window == null ? null : window.getPopup();
    }

    /** Moves the window by the distance the finger went since the last event. */
    public void onDrag(int id, BrowserWindow window, View view, MotionEvent event) {
        // Raw coordinates are relative to the screen, so they stay steady while the strip under
        // the finger moves with the window.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // UP, CANCEL and other actions change nothing; the next DOWN sets a fresh origin.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                WindowParams params = window.getParams();
                // Example: DOWN at (100, 100), then MOVE to (130, 120) with params at (0, 0) asks
                // for (30, 20); any limits are then up to WindowPositioner.
                new WindowPositioner(window).moveTo(params.x + x - lastX, params.y + y - lastY).commit();
                // fall through: the next move is measured from here
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
