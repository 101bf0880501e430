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
        // Appending "" turns the URL text into a String; a null text becomes "null".
        owner.webView.loadUrl(owner.getUrlText() + "");
        owner.hide();

    }
}
