// Stand-in for the game SDK's log switch; no registry serves the SDK. Nothing logs through it.
package com.game.usdk.xutils.tools.log;

public class LoggerU {

    public static void setDebugLevel(int level) {
    }
}
