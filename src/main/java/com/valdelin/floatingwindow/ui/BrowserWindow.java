/*
 * Vertical LinearLayout that is itself the overlay view: a drag strip, a toolbar of URL field, Go
 * button and more button, a WebView and an ad banner, plus a popup menu of Back, Forward and Hide.
 * Everything is built once in the constructor, and listener objects receive this window; the
 * package-private members are visible to them and to the tests in this package. Its WindowParams
 * are made here and handed by reference to the manager, which attaches the window on start and
 * detaches it on hide. The child order (strip 0, toolbar 1, web view 2, banner 3) and the button
 * order in toolbar and menu are what the tests index by.
 */
package com.valdelin.floatingwindow.ui;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.valdelin.floatingwindow.FloatingWindowManager;
import com.valdelin.floatingwindow.WindowParams;

/**
 * A floating browser: drag strip, URL toolbar, web view and ad banner, top to bottom.
 */
public class BrowserWindow extends LinearLayout {
    final FloatingWindowManager windowManager;
    final int windowId;
    final int flags;
    /**
     * Read once at construction, so screenWidth and screenHeight stay fixed even if the screen
     * later rotates.
     */
    final DisplayMetrics metrics;
    final int screenWidth;
    final int screenHeight;
    final WebView webView;

    private final WindowParams params;
    private final EditText urlBar;
    private final PopupWindow popup;

    public BrowserWindow(FloatingWindowManager windowManager, int windowId, int flags) {
        super(windowManager);
        this.windowManager = windowManager;
        this.windowId = windowId;
        this.flags = flags;
        this.metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // Starts at 3/4 of the screen width and half its height, with a minimum of 1/3 by 1/4: a
        // 1080x1920 screen gives 810x960 and a minimum of 360x480, integer division truncating.
        this.params = new WindowParams(screenWidth * 3 / 4, screenHeight / 2, screenWidth / 3, screenHeight / 4);
        setOrientation(VERTICAL);
        // Lets the URL bar give its focus back to the window.
        setFocusableInTouchMode(true);

        View dragStrip = new View(windowManager);
        dragStrip.setBackgroundColor(Color.DKGRAY);
        dragStrip.setOnTouchListener(new DragTouchListener(this));
        // 24 dp converted to pixels and truncated: at density 2.625 that is 63 px.
        addView(dragStrip, LayoutParams.MATCH_PARENT, (int) (24 * metrics.density));

        LinearLayout toolbar = new LinearLayout(windowManager);
        urlBar = new EditText(windowManager);
        urlBar.setSingleLine();
        urlBar.setImeOptions(EditorInfo.IME_ACTION_GO);
        urlBar.setOnEditorActionListener(new UrlEditorActionListener(this, urlBar));
        // Width 0 with weight 1 lets the URL field take whatever width the Go and more buttons
        // leave.
        toolbar.addView(urlBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(button("Go", new SearchClickListener(this)));
        ImageView moreBtn = new ImageView(windowManager);
        moreBtn.setImageResource(android.R.drawable.ic_menu_more);
        moreBtn.setOnClickListener(new ShowPopupClickListener(this, moreBtn));
        toolbar.addView(moreBtn);
        addView(toolbar);

        webView = new WebView(windowManager);
        // With a WebViewClient set, clicked links load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the WebView all the height left after the strip, toolbar
        // and banner.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        AdView adView = new AdView(windowManager);
        adView.setAdListener(new AdEventListener(this));
        addView(adView);
        // The listener is set before loadAd so it hears this load; the stub AdView reports it at
        // once.
        adView.loadAd(new AdRequest());

        LinearLayout menu = new LinearLayout(windowManager);
        menu.setOrientation(VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(button("Back", new BackClickListener(this)));
        menu.addView(button("Forward", new ForwardClickListener(this)));
        menu.addView(button("Hide", new HideClickListener(this)));
        // Built once here and shown or dismissed later, so one popup instance serves the window
        // for its whole life.
        popup = new PopupWindow(menu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
    }

    private Button button(String text, OnClickListener listener) {
        // getContext() is the manager service passed to super, the same context the other views
        // use.
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public WindowParams getParams() {
        return params;
    }

    public PopupWindow getPopup() {
        return popup;
    }

    String getUrlText() {
        return urlBar.getText().toString();
    }

    void updateUrlBar(String url) {
        urlBar.setText(url);
    }

    void hide() {
        // The popup is dismissed first so it is not left showing once its window leaves the
        // screen.
        popup.dismiss();
        windowManager.hide(windowId);
    }

    void pause() {
        // Pauses the WebView's work, such as timers and media; nothing in this class calls
        // onResume.
        webView.onPause();
    }
}
