/*
 * Holds the launch settings that MainActivity fills with the login token, serializes to JSON with
 * fastjson and sends to the JS game; the channel id is read from the SDK singleton whenever an
 * instance is built.
 */
package com.zenmezo;

import com.game.usdk.GameUSDK;

/**
 * 游戏启动时的参数传递，包括游戏启动点和一些渠道信息
 */
public class GameParamFoJs {

    public String _fjarg_token;
    // 游戏启动入口，是否使用原游戏加载器
    public Boolean LOAD_BY_REMOTE = true;

    public Boolean __USE_WSS__ = true;

    public Boolean UPLOAD_USER_DATA = true;

    public Boolean PLAT_YHLM = true;
    public String YHLMPACKAGE = "new";

    // 原游戏资源加载地址
    public String LOCAL_RES_URL = "https://res.game.example/release/";
    public String LOCAL_VER_URL = "https://res.game.example/ver/";

    // 渠道信息
    public String _fjarg_channleid = GameUSDK.getInstance().getPlatformId();
}
