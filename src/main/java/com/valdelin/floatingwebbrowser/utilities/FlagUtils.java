/*
 * has is true only when all bits of flag are set: has(3, 2) is true, has(1, 3) is false.
 */
package com.valdelin.floatingwebbrowser.utilities;

public final class FlagUtils {

    /** Whether the bit of flag is set in flags. */
    public static boolean has(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
