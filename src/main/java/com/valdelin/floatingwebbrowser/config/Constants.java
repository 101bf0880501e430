/*
 * Holds string constants; adConstant is the event name the tests expect under the EventTracker log
 * tag.
 */
package com.valdelin.floatingwebbrowser.config;

public final class Constants {

    /** The event logged when an ad presents its own screen. */
    public static final String adConstant = "ad_present_screen";
}
