// Stand-in for the old AdMob SDK's AdView, which no registry serves: a plain "Ad" banner that
// reports each load as a received ad and each click as a presented screen. It fetches nothing.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.YELLOW);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onPresentScreen(this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onReceiveAd at once, inside loadAd, and never onFailedToReceiveAd, unlike the AdMob
     * SDK, which loads over the network and reports later.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }

    @Override
    public void stopLoading() {
        // Nothing is ever left loading here.
    }
}
