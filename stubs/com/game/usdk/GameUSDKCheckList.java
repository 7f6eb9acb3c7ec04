// Stand-in for the game SDK's debug switches; no registry serves the SDK.
package com.game.usdk;

public class GameUSDKCheckList {
    public static boolean isDebug;
    public static boolean isSandbox;
}
