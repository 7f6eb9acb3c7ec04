// Stand-in for the game SDK's signed-in user; no registry serves the SDK.
package com.game.usdk.model;

public class GameUser {

    private final String token;

    public GameUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
