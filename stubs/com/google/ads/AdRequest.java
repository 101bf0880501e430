// Stand-in for the old AdMob SDK's AdRequest, which no registry serves.
package com.google.ads;

public class AdRequest {
    /**
     * Empty in this stub, while the old AdMob SDK's ErrorCode has constants such as NO_FILL and
     * NETWORK_ERROR.
     */
    public enum ErrorCode {
    }
}
