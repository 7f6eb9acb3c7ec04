// Stand-in for the game SDK's listener; no registry serves the SDK.
package com.game.usdk.listener;

public interface GameUPayListener {
    void paySuccess();
    void payFail(int code, String msg);
}
