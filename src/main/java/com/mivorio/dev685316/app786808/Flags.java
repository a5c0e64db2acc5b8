/*
 * Single bit check on a flags value: for example, 12 passes and 4 does not.
 */
package com.mivorio.dev685316.app786808;

public final class Flags {

    // Tests bit 0x8
    public static boolean isFlagSet(int flags) {
        return (flags & 8) != 0;
    }

}
