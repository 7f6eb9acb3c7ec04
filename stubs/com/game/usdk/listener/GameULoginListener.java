// Stand-in for the game SDK's listener; no registry serves the SDK.
package com.game.usdk.listener;

import com.game.usdk.model.GameUser;

public interface GameULoginListener {
    void loginSuccess(GameUser user);
    void loginFail(int code, String errMsg);
}
