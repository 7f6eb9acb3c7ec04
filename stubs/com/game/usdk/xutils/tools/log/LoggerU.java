// Stand-in for the game SDK's log switch; no registry serves the SDK.
package com.game.usdk.xutils.tools.log;

public class LoggerU {

    private static int debugLevel;

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }
}
