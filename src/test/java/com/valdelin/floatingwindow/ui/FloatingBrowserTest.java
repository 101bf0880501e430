/*
 * Robolectric tests that drive the app from the launcher activity through the service to the
 * browser window, its popup, drag strip, positioner and ad banner. start() grants the overlay,
 * runs MainActivity and sends a start command to one service kept for the rest of the test, so a
 * second start() shows the same window again. Views are reached by child index, so these helpers
 * break if BrowserWindow reorders its children. What is on screen is read from Robolectric's
 * shadow WindowManager.
 */
package com.valdelin.floatingwindow.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valdelin.floatingwebbrowser.MainActivity;
import com.valdelin.floatingwebbrowser.config.Constants;
import com.valdelin.floatingwindow.FloatingWindowManager;
import com.valdelin.floatingwindow.WindowParams;
import com.valdelin.floatingwindow.config.WindowFlags;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingBrowserTest {
    /**
     * Created on the first start() of a test; JUnit makes a new test instance per test, so each
     * test begins with no service.
     */
    private ServiceController<FloatingWindowManager> service;

    /** Taps the app's icon with the overlay granted and runs the service it starts. */
    private BrowserWindow start() {
        // Robolectric's settings shadow answers Settings.canDrawOverlays, so this selects
        // MainActivity's startService branch.
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes in onCreate whichever branch it takes.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedService();
        if (service == null) {
            // Building the service again would give a new manager with an empty SparseArray, so
            // later start() calls reuse this one.
            service = Robolectric.buildService(FloatingWindowManager.class, intent).create();
        }
        // Each startCommand runs onStartCommand, which re-attaches window 0 if it was hidden.
        service.startCommand(0, 1);
        // Null when no BrowserWindow is attached, which startShowsTheBrowserWindow checks.
        return (BrowserWindow) onScreen().stream().filter(v -> v instanceof BrowserWindow).findFirst().orElse(null);
    }

    private List<View> onScreen() {
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Activity.WINDOW_SERVICE));
        // Views added to the window manager and not yet removed.
        return windows.getViews();
    }

    private static View toolbarView(BrowserWindow window, int index) {
        // Child 1 of the window is its toolbar: 0 URL field, 1 Go, 2 more.
        return ((ViewGroup) window.getChildAt(1)).getChildAt(index);
    }

    private static View popupButton(BrowserWindow window, int index) {
        // The menu's buttons, 0 Back, 1 Forward, 2 Hide, can be clicked even while the popup is
        // not showing.
        return ((ViewGroup) window.getPopup().getContentView()).getChildAt(index);
    }

    @Test
    public void startShowsTheBrowserWindow() {
        assertNotNull(start());
    }

    @Test
    public void startWithoutGrantOpensOverlaySettings() {
        // No setCanDrawOverlays(true) here, so the test relies on the shadow's default of no grant
        // and expects the settings screen instead of the service.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void goLoadsTypedUrlAndHides() {
        BrowserWindow window = start();
        ((EditText) toolbarView(window, 0)).setText("https://example.org/");
        toolbarView(window, 1).performClick();
        assertEquals("https://example.org/", shadowOf(window.webView).getLastLoadedUrl());
        assertFalse(onScreen().contains(window));
    }

    @Test
    public void actionKeyLoadsUrlClearsFocusAndHides() {
        BrowserWindow window = start();
        EditText urlBar = (EditText) toolbarView(window, 0);
        urlBar.setText("https://example.org/");
        // Focus must be held first, or the later isFocused check would pass trivially.
        assertTrue(urlBar.requestFocus());
        // Simulates the keyboard's Go key on the field, the path set up by
        // setImeOptions(IME_ACTION_GO).
        urlBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.org/", shadowOf(window.webView).getLastLoadedUrl());
        assertFalse(urlBar.isFocused());
        assertFalse(onScreen().contains(window));
    }

    @Test
    public void backAndForwardMoveInHistoryAndShowTheUrl() {
        BrowserWindow window = start();
        // After two pushes the history holds a then b, with b current, so Back lands on a and
        // Forward returns to b.
        shadowOf(window.webView).pushEntryToHistory("https://a.example/");
        shadowOf(window.webView).pushEntryToHistory("https://b.example/");
        popupButton(window, 0).performClick();
        assertEquals("https://a.example/", window.getUrlText());
        assertFalse(onScreen().contains(window));
        // Back also hides the window; start() re-attaches the same instance, since the manager
        // kept it under id 0.
        start();
        popupButton(window, 1).performClick();
        assertEquals("https://b.example/", window.getUrlText());
    }

    @Test
    public void moreThenHideThenStartShowsTheSameWindow() {
        BrowserWindow window = start();
        // Index 2 of the toolbar is the more button.
        toolbarView(window, 2).performClick();
        assertTrue(window.getPopup().isShowing());
        popupButton(window, 2).performClick();
        assertFalse(window.getPopup().isShowing());
        assertFalse(onScreen().contains(window));
        // hide only detached the window, so the next start command attaches the very same object.
        assertSame(window, start());
        // A window the manager does not hold has no popup to show.
        BrowserWindow unknown = new BrowserWindow(service.get(), 7, 0);
        toolbarView(unknown, 2).performClick();
        assertFalse(unknown.getPopup().isShowing());
    }

    @Test
    public void dragMovesTheWindowAndStopsAtTheEdge() {
        BrowserWindow window = start();
        WindowParams params = window.getParams();
        // Child 0 is the drag strip; MotionEvent.obtain takes downTime, eventTime, action, x, y
        // and metaState.
        View strip = window.getChildAt(0);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A move of (+30, +20) from the DOWN point, with params starting at (0, 0), gives (30,
        // 20).
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 120, 0));
        assertEquals(30, params.x);
        assertEquals(20, params.y);
        // The target (30 + 4870, 20 - 5120) lies far off screen; the edge limits set by
        // onStartCommand are expected to hold it at the right edge and the top.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5000, -5000, 0));
        assertEquals(window.screenWidth - params.width, params.x);
        assertEquals(0, params.y);
    }

    @Test
    public void positionerRules() {
        BrowserWindow window = start();
        WindowParams params = window.getParams();
        // Sizes below the minimum are expected to rise to minWidth and minHeight.
        new WindowPositioner(window).resizeAndMove(1, 1).commit();
        assertEquals(params.minWidth, params.width);
        assertEquals(params.minHeight, params.height);
        // Sizes past the screen are expected to stop at the screen size, although maxWidth and
        // maxHeight are unlimited.
        new WindowPositioner(window).resizeAndMove(99999, 99999).commit();
        assertEquals(window.screenWidth, params.width);
        assertEquals(window.screenHeight, params.height);

        // The anchor keeps its place; after commit, and with a bad anchor, which throws, nothing changes.
        new WindowPositioner(window).resizeAndMove(200, 200).moveTo(50, 60).commit();
        WindowPositioner centred = new WindowPositioner(window);
        centred.anchorX = 0.5f;
        centred.anchorY = 0.5f;
        // With the anchor at the centre, the centre point (150, 160) stays put: x = 50 + (200 -
        // 150) * 0.5 = 75 and y = 60 + (200 - 160) * 0.5 = 80.
        centred.resizeAndMove(150, 160).commit();
        assertEquals(75, params.x);
        assertEquals(80, params.y);
        // This positioner was already committed, so this call changes nothing, as width 150 and x
        // 75 below confirm.
        centred.resizeAndMove(300, 300).moveTo(0, 0).commit();
        WindowPositioner bad = new WindowPositioner(window);
        bad.anchorX = 1.5f;
        // An anchor of 1.5 throws, and the params keep the values from the centred resize.
        assertThrows(IllegalStateException.class, () -> bad.resizeAndMove(300, 300));
        assertEquals(150, params.width);
        assertEquals(75, params.x);
        // With CENTER gravity, x and y no longer count from the top-left corner, and moveTo is
        // expected to refuse it.
        params.gravity = Gravity.CENTER;
        assertThrows(IllegalStateException.class, () -> new WindowPositioner(window).moveTo(0, 0));

        // Edge tiling fits the height to the width, or the width to a height out of range, within the screen.
        BrowserWindow tiled = new BrowserWindow(service.get(), 1,
                WindowFlags.FLAG_WINDOW_EDGE_TILE_ENABLE | WindowFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE);
        // tiled was built directly with id 1, which the manager does not hold, so it never goes on
        // screen; the positioner still edits its params.
        WindowParams tiledParams = tiled.getParams();
        // The width stops at the screen width and the height follows as width over density: a
        // 1080-pixel screen at density 2 would give 540.
        new WindowPositioner(tiled).resizeAndMove(5000, 1).commit();
        assertEquals((int) (tiled.screenWidth / tiled.metrics.density), tiledParams.height);
        // Min and max height both equal the screen height, so the height cannot follow a fitted
        // value; the width is then fitted to it and capped at the screen width.
        tiledParams.maxHeight = tiledParams.minHeight = tiled.screenHeight;
        new WindowPositioner(tiled).resizeAndMove(1, 1).commit();
        assertEquals(tiled.screenWidth, tiledParams.width);
    }

    @Test
    public void adBannerLoadsAndPresentsItsScreen() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The test expects the banner load inside start() to print "Ad received: ", so System.out
        // is captured for the check below.
        System.setOut(new PrintStream(printed));
        BrowserWindow window = start();
        // Restored right after start() so later output reaches the console again.
        System.setOut(out);
        assertTrue(printed.toString().contains("Ad received: "));
        // Child 3 is the banner; in the stub AdView a click reports a presented screen, which is
        // expected to pause the WebView and log Constants.adConstant under the EventTracker tag.
        window.getChildAt(3).performClick();
        assertTrue(shadowOf(window.webView).wasOnPauseCalled());
        assertEquals(Constants.adConstant, ShadowLog.getLogsForTag("EventTracker").get(0).msg);
    }
}
