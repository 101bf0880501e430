/*
 * Back-button handler: moves the owner's web view back one history entry, calls hide on the
 * window, then writes the web view's URL into the URL bar.
 */
package com.valdelin.floatingwindow.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private BrowserWindow owner;

    BackClickListener(BrowserWindow owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        System.out.println("BACK CLICED");
        owner.webView.goBack();
        owner.hide();
        owner.updateUrlBar(owner.webView.getUrl());
    }
}
