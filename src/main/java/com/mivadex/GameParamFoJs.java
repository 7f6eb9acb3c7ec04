/*
 * Holds the settings that MainActivity serializes with fastjson into JSON for the Egret JavaScript
 * side; each public field becomes a key, and only the token is set at runtime.
 */
package com.mivadex;

/**
 * 传给JS的游戏配置参数，以Json格式发送。
 * 注意Json字段建议不要使用空格
 */
public class GameParamFoJs {
    /**
     * Null until MainActivity copies in the login token; fastjson leaves null fields out of the
     * JSON by default.
     */
    public String _fjarg_token;
    public Boolean LOAD_BY_REMOTE = true;
    public Boolean __USE_WSS__   = true;
    public Boolean UPLOAD_USER_DATA   = true;
    public String LOCAL_RES_URL = "https://res.test.example/release/";
    public String LOCAL_VER_URL = "https://res.test.example/ver/";
    public String __WSS_URL__ = "game-server.example";
    public String _fjarg_url = "https://game-server.example:8601";
    public String _fjarg_platformid = "25";
    public String _fjarg_version = "84";
}
