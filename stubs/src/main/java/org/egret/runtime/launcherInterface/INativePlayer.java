// Stand-in for the Egret native runtime's player interface (the real runtime is not available here).
package org.egret.runtime.launcherInterface;

/** Holds the callback type through which the game script talks to native code. */
public interface INativePlayer {

    /** Receives a message the game script sends to native code. */
    interface INativeInterface {
        void callback(String message);
    }
}
