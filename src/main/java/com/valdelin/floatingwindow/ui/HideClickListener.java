/*
 * Click handler whose only action is to call hide on the owning BrowserWindow.
 */
package com.valdelin.floatingwindow.ui;

import android.view.View;

final class HideClickListener implements View.OnClickListener {

    private BrowserWindow owner;

    HideClickListener(BrowserWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hide();
    }

}
