/*
 * Search-button handler: loads the owner's getUrlText result into its web view, then calls hide.
 * It does not write back to the URL bar.
 */
package com.valdelin.floatingwindow.ui;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    private BrowserWindow owner;
    SearchClickListener(BrowserWindow owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        System.out.println("search CLICED");
        owner.webView.loadUrl(owner.getUrlText());
        owner.hide();

    }
}
