/*
 * Sends every touch on its view to the window manager's onDrag, with the owner's window id.
 * Returning true consumes each event, so the rest of the gesture arrives here.
 */
package com.valdelin.floatingwindow.ui;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {

    private BrowserWindow owner;

    DragTouchListener(BrowserWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.windowManager.onDrag(owner.windowId, this.owner, v, event);
        return true;
    }
}
