/*
 * Wrapper for the State enum, whose ordinals follow declaration order starting at Stopped.
 */
package com.mivorio.dev685316.app786808;

public final class Playback {

    enum State {
         
        Stopped,
        Preparing,
        Playing,
        Paused;

    }

}
