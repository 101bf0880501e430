/*
 * Receives ad lifecycle callbacks for one BrowserWindow. Most callbacks only print to standard
 * output. When an ad presents its screen, the listener stops the ad's loading, pauses the window
 * and logs an analytics event.
 */
package com.valdelin.floatingwindow.ui;

import com.analytics.tracking.events.EventTracker;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.valdelin.floatingwebbrowser.config.Constants;

final class AdEventListener implements AdListener {

    private BrowserWindow window;

    AdEventListener(BrowserWindow window) {
        this.window = window;
    }
    @Override
    public void onDismissScreen(Ad ad) {
        System.out.println("Ad received: onDismiss");
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        System.out.println("Ad failed: "+ad.toString()+errorCode.toString());
    }

    @Override
    public void onLeaveApplication(Ad ad) {

    }

    @Override
    public void onPresentScreen(Ad ad) {
        System.out.println("Ad received: onPresent");
        // In order: stop the ad's load, pause the owning window, then log Constants.adConstant,
        // passing the window manager as the tracker's first argument.
        ad.stopLoading();
        window.pause();
        EventTracker.logEvent(window.windowManager, Constants.adConstant);
    }

    @Override
    public void onReceiveAd(Ad ad) {
        System.out.println("Ad received: "+ad.toString());
    }
}
