/*
 * Launch entry point: with overlay permission it starts FloatingWindowManager, which shows the
 * browser window; without it, it opens the system screen where the user grants that permission for
 * this package.
 */
package com.valdelin.floatingwebbrowser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.valdelin.floatingwindow.FloatingWindowManager;

/**
 * Starts the floating window, or asks for the overlay permission first, and closes.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Settings.canDrawOverlays(this)) {
            startService(new Intent(this, FloatingWindowManager.class));
        } else {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        }
        // Both branches finish, so no activity screen stays behind; nothing here starts the
        // service after a grant, so that takes another launch.
        finish();
    }
}
