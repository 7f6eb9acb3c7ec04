// Stand-in for the game SDK's log switches; no registry serves the SDK. Nothing logs through it.
package com.games37.h5gamessdk.utils.util;

public class Logger {

    public static void setDebug(boolean on) {
    }

    public static void setDebugLevel(int level) {
    }
}
