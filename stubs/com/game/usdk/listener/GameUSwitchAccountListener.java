// Stand-in for the game SDK's listener; no registry serves the SDK.
package com.game.usdk.listener;

public interface GameUSwitchAccountListener {
    void logoutSuccess();
    void logoutFail(int code, String errMsg);
}
