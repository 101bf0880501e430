/*
 * Shows the popup that the window manager keeps for the owner's window id as a dropdown under the
 * more button given at construction.
 */
package com.valdelin.floatingwindow.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class ShowPopupClickListener implements View.OnClickListener {

    private BrowserWindow owner;
    private final ImageView moreBtn;

    ShowPopupClickListener(BrowserWindow owner, ImageView moreBtn) {
        this.owner = owner;
        this.moreBtn = moreBtn;
    }

    @Override
    public void onClick(View v) {
        try {

            PopupWindow popup = this.owner.windowManager.getPopup(this.owner.windowId);

            // A null result means the manager has no popup for this window id, so the click does
            // nothing; any exception from the lookup or show is caught and dropped.
            if (popup != null) {

                popup.showAsDropDown(moreBtn);
            }
        } catch (Exception e) {
        }
    }

}
