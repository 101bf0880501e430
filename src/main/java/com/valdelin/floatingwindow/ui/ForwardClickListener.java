/*
 * Forward-button handler: advances the owner's web view one history entry, calls hide on the
 * window, then writes the web view's URL into the URL bar.
 */
package com.valdelin.floatingwindow.ui;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    private BrowserWindow owner;

    ForwardClickListener(BrowserWindow owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        System.out.println("forward CLICED");
        owner.webView.goForward();
        owner.hide();
        owner.updateUrlBar(owner.webView.getUrl());
    }
}
