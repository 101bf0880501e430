/*
 * Handles any editor action on the URL field, such as the keyboard's Go key: loads the owner's
 * getUrlText result, clears the field's focus and calls hide.
 */
package com.valdelin.floatingwindow.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

final class UrlEditorActionListener implements TextView.OnEditorActionListener {

    private BrowserWindow owner;
    private final EditText urlBar;

    UrlEditorActionListener(BrowserWindow owner, EditText urlBar) {
        this.owner = owner;
        this.urlBar = urlBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        owner.webView.loadUrl(this.owner.getUrlText());
        urlBar.clearFocus();
        owner.hide();
        // Returning true for every actionId marks the action as handled, so the keyboard's default
        // behaviour for that key does not run.
        return true;
    }
}
