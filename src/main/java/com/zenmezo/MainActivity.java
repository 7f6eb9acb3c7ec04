/*
 * Hosts an Egret native runtime that loads the web game and bridges it to GameUSDK. onCreate sets
 * up the SDK listeners, configures and initializes the runtime, and registers named callbacks that
 * JS invokes to start login, report role data, fetch launch parameters and pay. Native code
 * answers by calling JS functions such as enterGame, refreshGame and sendParamToJS. The login
 * token is kept in a field between the login callback and a later getGameParam request. Activity
 * lifecycle events are forwarded to the SDK, and pause and resume also go to the runtime.
 */
package com.zenmezo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.utils.ToastUtil;
import com.games37.h5gamessdk.utils.util.Logger;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Assigned in onCreate after the SDK listeners are set, so SDK callbacks that can fire earlier
     * must check it for null.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Set only by loginSuccess; getGameParam sends whatever value is stored at the moment of the
     * request, which is null before the first login.
     */
    private String token;

    /**
     * Order matters here: the switch-account listener is set before the SDK's onCreate and init,
     * and the JS interfaces are registered before initialize loads the game URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //设置账号切换回调时的通知接口
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {

            // Asks the JS side to reload through refreshGame with an empty payload; the null check
            // covers a logout arriving before the runtime is created below.
            @Override
            public void logoutSuccess() {
                if (nativeAndroid != null) {
                    nativeAndroid.callExternalInterface("refreshGame", "");
                }
            }

            @Override
            public void logoutFail(int code, String errMsg) {
                Log.e("GameUSDK", "logoutFail,code=" + code + "msg:" + errMsg);
            }
        });

        GameUSDK.getInstance().onCreate(this, savedInstanceState);

        //设置初始化回调
        GameUSDK.getInstance().init(this, new GameUInitListener() {

            @Override
            public void initSuccess() {
            }

            // A failed init only shows a toast; onCreate continues and the runtime is still
            // created and the game still loads.
            @Override
            public void initFail(int code, final String msg) {
                ToastUtil.toast(MainActivity.this, "初始化失败，code:" + code + ",msg:" + msg);
            }
        });

        Logger.setDebug(true); //是否显示debug日志 （建议只在调试期间显示）
        Logger.setDebugLevel(3); //日志显示级别


        nativeAndroid = new EgretNativeAndroid(this);

        // Without OpenGL ES 2.0, onCreate returns before configuring the runtime, registering JS
        // interfaces or setting a content view.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }


        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = true; //EgretView is above GLSurfaceView.
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        /*
        设置与JS通信的接口，游戏与SDK通信
        查看论坛：popYYB_BBS
        显示引导框：popYYB_GIFT
        */
        setExternalInterfaces();

        /*
        URL 配置游戏当前加载出来的资源文件
        */
        if (!nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html")) {
            // On failure no content view is set, but the JS interfaces registered above remain in
            // place.
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    /**
     * Runs only when JS calls startLogin. On success it stores the token for later getGameParam
     * requests and then calls enterGame on the JS side with an empty payload; on failure it only
     * shows a toast, and JS receives no call.
     */
    private void loginGame() {
        GameUSDK.getInstance().login(this, new GameULoginListener() {

            @Override
            public void loginSuccess(GameUser user) {
                token = user.getToken();
                nativeAndroid.callExternalInterface("enterGame", "");
            }

            @Override
            public void loginFail(int code, String errMsg) {
                ToastUtil.toast(MainActivity.this, "登录失败：\n" + errMsg);
            }
        });
    }


    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    //js调用的函数
    private void setExternalInterfaces() {


        /*
        查看论坛：popYYB_BBS
        */
        nativeAndroid.setExternalInterface("popYYB_BBS", new INativePlayer.INativeInterface() {

            // The message from JS is ignored; popYYB_BBS and popYYB_GIFT differ only in the
            // feature number passed to the SDK, 1 and 2.
            @Override
            public void callback(String message) {
                GameUSDK.getInstance().performFeature(1);

            }
        });

        /*
        显示引导框：popYYB_GIFT
        */
        nativeAndroid.setExternalInterface("popYYB_GIFT", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                GameUSDK.getInstance().performFeature(2);
            }
        });

        /*
        startLogin：登录时调用的接口
        */
        nativeAndroid.setExternalInterface("startLogin", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
               loginGame();
            }
        });


        /*
        selectserver：进入服务器列表时上传数据
        */
        nativeAndroid.setExternalInterface("selectserver", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                // selectserver, createrole, entergame and upgradeup share one shape: parse the
                // JSON message, build data with initGameData under type codes 1001 to 1004 in that
                // order, and report it to the SDK. A malformed message makes parseObject throw.
                JSONObject obj = JSON.parseObject(message);
                GameUGameData gameData = initGameData(1001,obj);
                GameUSDK.getInstance().reportData(gameData);
            }
        });


        /*
        createrole：创建角色时上传信息
        */
        nativeAndroid.setExternalInterface("createrole", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                JSONObject obj = JSON.parseObject(message);
                GameUGameData gameData = initGameData(1002,obj);
                GameUSDK.getInstance().reportData(gameData);
            }
        });

        /*
        entergame：进入游戏服务器
        */
        nativeAndroid.setExternalInterface("entergame", new INativePlayer.INativeInterface() {

            // This JS-to-native name differs only in case from the enterGame function that
            // loginGame calls on the JS side.
            @Override
            public void callback(String message) {
                JSONObject obj = JSON.parseObject(message);
                GameUGameData gameData = initGameData(1003,obj);
                GameUSDK.getInstance().reportData(gameData);
            }
        });

        /*
        upgradeup：游戏中角色升级用户数据上传
        */
        nativeAndroid.setExternalInterface("upgradeup", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                JSONObject obj = JSON.parseObject(message);
                GameUGameData gameData = initGameData(1004,obj);
                GameUSDK.getInstance().reportData(gameData);

            }
        });

        /*
        getGameParam：前端主动获取游戏配置信息，如是否上传用户信息
        */
         nativeAndroid.setExternalInterface("getGameParam", new INativePlayer.INativeInterface() {

            // A new GameParamFoJs is built for each request, so the channel id is fetched again
            // each time. The reply is not a return value; it is pushed back through the JS
            // function sendParamToJS.
            @Override
            public void callback(String message) {
                GameParamFoJs gameParam = new GameParamFoJs();
                gameParam._fjarg_token = token;
                String gameParameter = JSON.toJSONString(gameParam);
                nativeAndroid.callExternalInterface("sendParamToJS", gameParameter);
            }
        });

         /*
        recharge：游戏中调用充值时，将充值信息传给SDK
        */
         nativeAndroid.setExternalInterface("recharge", new INativePlayer.INativeInterface() {

            @Override
            public void callback(final String message) {
                // Every key read below must be present: get returns null for a missing key, and
                // toString on it throws NullPointerException before the SDK is called.
                JSONObject obj = JSON.parseObject(message);
                GameUOrder order = new GameUOrder();
                order.setCpOrderId(obj.get("order_no").toString());
                order.setProductId(obj.get("product_id").toString());
                order.setProductName(obj.get("subject").toString());
                // money is read through its string form, so both a JSON number and a numeric
                // string such as "6.00" give 6.0f.
                order.setRealPayMoney(new Float(obj.get("money").toString()));
                order.setRadio(100);
                // sid must have integer text: 12 or "12" works, but 12.5 or "12.0" throws
                // NumberFormatException.
                order.setServerId(Integer.parseInt(obj.get("sid").toString()));
                order.setServerName(obj.get("serverName").toString());
                order.setRoleId(obj.get("actor_id").toString());
                order.setRoleName(obj.get("roleName").toString());
                order.setOrderTime(obj.get("time").toString());
                order.setSign(obj.get("sign").toString());
                order.setExt(obj.get("ext").toString());

                // The order is passed with this activity as the host; only a failure is surfaced,
                // as a toast, and JS is not told either way.
                GameUSDK.getInstance().pay(MainActivity.this, order, new GameUPayListener() {

                    @Override
                    public void paySuccess() {  //支付成功，不需要调用任何回调接口
                    }

                    @Override
                    public void payFail(int code, final String msg) {
                        ToastUtil.toast(MainActivity.this, "支付失败，msg:" + msg);
                    }
                });
            }
        });
    }

    /**
     * Copies the role fields of a JS report into SDK data under the given type code. Every key
     * read here must be present or toString throws.
     */
    private GameUGameData initGameData(int type, JSONObject obj) {
        GameUGameData gameData = new GameUGameData();
        gameData.setDataType(type);
        gameData.setZoneId(obj.get("serverId").toString());
        gameData.setZoneName(obj.get("serverName").toString());
        gameData.setRoleId(obj.get("userRoleId").toString());
        gameData.setRoleName(obj.get("userRoleName").toString());
        gameData.setPartyName(obj.get("partyName").toString());
        gameData.setVipLevel(obj.get("vipLevel").toString());
        // Like money in recharge, the balance is parsed from text, so "12.5" and 12.5 both give
        // 12.5f.
        gameData.setBalance(new Float(obj.get("userRoleBalance").toString()));
        // userLevel is cast rather than parsed, so it must arrive as a JSON integer that fastjson
        // reads as Integer; a string such as "5" causes ClassCastException.
        gameData.setRoleLevel((Integer) obj.get("userLevel"));
        gameData.setRoleCTime(obj.get("accountCreatTime").toString());
        // The level-change time comes from the device clock at report time, as milliseconds in
        // decimal text, not from the message.
        gameData.setRoleLevelMTime(System.currentTimeMillis() + "");
        return gameData;
    }

    /**
     * The default back handling is not called, so pressing back closes the activity only through
     * the SDK's exitSuccess callback.
     */
    public void onBackPressed() {
        GameUSDK.getInstance().exit(this, new GameUExitListener() {

            @Override
            public void exitSuccess() {
                // finish, then stop the runtime if it exists, then System.exit(0) ends the whole
                // process.
                MainActivity.this.finish();

                if (nativeAndroid != null) {
                    nativeAndroid.exitGame();
                }
                System.exit(0);
            }
        });
    }

    /**
     * Each lifecycle override calls super first and then forwards the same event to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GameUSDK.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume and pause are the only lifecycle events also passed to the Egret runtime.
        nativeAndroid.resume();
        GameUSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        GameUSDK.getInstance().onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameUSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new launch intent on, so the SDK sees intents delivered to the running
        // activity.
        GameUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result unchanged, whatever its request code, for the SDK to
        // handle.
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the SDK after the default handling in super.
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

}
