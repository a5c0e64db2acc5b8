/*
 * Private constructor with a holder class: INSTANCE is created once, on first access to Holder.
 */
package com.mivorio.dev685316.app786808;

public final class Singleton {
    private Singleton() {
    }

    static final class Holder {

        public static final Singleton INSTANCE = new Singleton();
    }
}
