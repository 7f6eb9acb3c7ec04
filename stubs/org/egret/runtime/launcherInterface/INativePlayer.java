// Stand-in for the Egret runtime's player interface; no registry serves the runtime.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A native function that the game's JS calls by the name it is registered under. */
    interface INativeInterface {
        void callback(String message);
    }
}
