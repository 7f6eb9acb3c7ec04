// Stand-in for the game SDK's log switches; no registry serves the SDK.
package com.games37.h5gamessdk.utils.util;

public class Logger {

    private static boolean debug;
    private static int debugLevel;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }
}
