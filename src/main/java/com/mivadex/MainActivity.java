/*
 * Runs a game SDK login and, once it succeeds, starts the Egret native runtime that hosts the
 * JavaScript game. onCreate registers the SDK listeners, initializes the SDK and starts login.
 * loginSuccess stores the token and calls enterGame, which configures the runtime, registers the
 * JavaScript-callable interfaces and only then initializes it and shows its view. Those interfaces
 * turn JSON messages from the game into SDK data reports and payment orders, and answer
 * getGameParam with a GameParamFoJs that carries the stored token. Lifecycle callbacks are
 * forwarded to the SDK, and pause and resume to the runtime as well.
 */
package com.mivadex;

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
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ToastUtil;
import com.games37.h5gamessdk.utils.util.Logger;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    /**
     * Created in onCreate, before login, because onResume and onPause call it from the first
     * resume onward; its view is attached only in enterGame.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Null until loginSuccess; a getGameParam request is read against whatever value is here at
     * that moment.
     */
    private String token;

    private final String TAG = MainActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SDK设置
        GameUSDKCheckList.isDebug = true;
        GameUSDKCheckList.isSandbox = true;
        LoggerU.setDebugLevel(3);
        nativeAndroid = new EgretNativeAndroid(this);


        //切换账号监听
        GameUSDK.getInstance().setSwitchAccountListener(new GameUSwitchAccountListener() {

            @Override
            public void logoutSuccess() {

            }

            @Override
            public void logoutFail(int code, String errMsg) {
                Log.e("GameUSDK", "logoutFail,code="+code+"msg:"+errMsg);

            }
        });
        // The SDK's onCreate is forwarded after the switch-account listener is set and before init
        // and login are called.
        GameUSDK.getInstance().onCreate(savedInstanceState);


        //init接收的参数为：上下文对象，初始化接口消息接收对象（可以在回调接口方法里监听初始化结果）
        GameUSDK.getInstance().init(this, new GameUInitListener() {

            @Override
            public void initSuccess() {

            }

            @Override
            public void initFail(int code, final String msg) {
                // Login below is started right after init returns, without waiting for
                // initSuccess, so a failed init does not stop the login call.
                ToastUtil.toast(MainActivity.this, "\u521d\u59cb\u5316\u5931\u8d25\uff0ccode:" + code + ",msg:" + msg);
            }
        });


        //登录，成功后记录token并进入游戏
        Logger.setDebug(true);
        Logger.setDebugLevel(3);
        GameUSDK.getInstance().login(this, new GameULoginListener() {

            @Override
            public void loginSuccess(GameUser gameUser) {
                // Stored before enterGame because the getGameParam interface that reads it is
                // registered only inside enterGame.
                MainActivity.this.token = gameUser.getToken();
                String loginLogInfo = "\u767b\u5165\u6210\u529f \n token:"+ gameUser.getToken();
                ToastUtil.toast(MainActivity.this, loginLogInfo);
                enterGame();
            }

            @Override
            public void loginFail(int code, String errMsg) {
                ToastUtil.toast(MainActivity.this, "\u767b\u5f55\u5931\u8d25\uff1a\n" + errMsg);

            }
        });


    }

    /*
    初始化Egret并进入游戏
     */
    private void enterGame() {


        // Without OpenGL ES 2.0 support the method returns before registering interfaces or
        // initializing, so no game view is ever set.
        if( !nativeAndroid.checkGlEsVersion() ) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 设置游戏信息。
         * Set game information.
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        /**
         * 设置Native与egret交互时的回调接口。
         * Set the callback interface between the Native and egret.
         */
        setExternalInterfaces();

        /**
         * 初始化Native，内部会初始化目录等信息，必须调用！
         * Native initialization, will initialize the directory，This interface must be invoked！
         */
        if (!nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html")) {
            // On failure the root layout is never attached, so the activity keeps no game content
            // view.
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // Attached last, after initialize has set up the runtime; before this point the activity
        // has no content view from this class.
        setContentView(nativeAndroid.getRootFrameLayout());
    }


    /**
     * 按下返回按钮时触发。
     * Called when the back button is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default handling leads the back key to onBackPressed and the SDK exit flow; the game
        // runtime ends only once that exit is confirmed.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置Native与Egret交互接口方法。
     * Set the interface method for Native and Egret interaction
     */
    private void setExternalInterfaces(){
        //选择服务器
        nativeAndroid.setExternalInterface("selectserver", new INativePlayer.INativeInterface(){
            @Override
            public void callback(String message) {
                 // The message must be a JSON object with every key initGameData reads; a
                 // missing key throws on toString.
                 JSONObject args = JSON.parseObject(message);
                // selectserver, createrole, entergame and upgradeup share the same JSON shape and
                // differ only in the type code passed to initGameData: 1001, 1002, 1003 and 1004.
                GameUGameData data = initGameData(1001,args);
                GameUSDK.getInstance().reportData(data);
            }
        });



        //创建角色
        nativeAndroid.setExternalInterface("createrole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                JSONObject args = JSON.parseObject(message);
                // Same flow as selectserver with type 1002; a parse error or missing key throws
                // inside the runtime callback and nothing is reported.
                GameUGameData data = initGameData(1002,args);
                GameUSDK.getInstance().reportData(data);
            }
        });



        //进入游戏
        nativeAndroid.setExternalInterface("entergame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                JSONObject args = JSON.parseObject(message);
                // Same flow with type 1003.
                GameUGameData data = initGameData(1003,args);
                GameUSDK.getInstance().reportData(data);
            }
        });


        //升级
        nativeAndroid.setExternalInterface("upgradeup", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                JSONObject args = JSON.parseObject(message);
                // Same flow with type 1004.
                GameUGameData data = initGameData(1004,args);
                GameUSDK.getInstance().reportData(data);
            }
        });

        //游戏内请求初始化配置参数
        nativeAndroid.setExternalInterface("getGameParam", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                // A fresh object on each request, so every flag and URL goes out with the default
                // declared in GameParamFoJs and only the token overwritten.
                GameParamFoJs gameParam =  new GameParamFoJs();
                //token
                gameParam._fjarg_token = MainActivity.this.token;
                // The answer is not a return value, since callback is void; the game receives the
                // JSON only through its own sendParamToJS interface.
                String gameParameter=JSON.toJSONString(gameParam);
                //通过sendParamToJS把参数发给JS
                nativeAndroid.callExternalInterface("sendParamToJS",  gameParameter);
            }
        });

        //充值

        nativeAndroid.setExternalInterface("recharge", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String order) {

                // The order must contain every key read below: get returns null for a missing key
                // and toString on it throws, so a partial order never reaches pay.
                JSONObject orderObj = JSON.parseObject(order);

                GameUOrder gUOrder = new GameUOrder();
                gUOrder.setCpOrderId(orderObj.get("order_no").toString());
                gUOrder.setProductId(orderObj.get("produce_id").toString());
                gUOrder.setProductName(orderObj.get("subject").toString());
                // money is parsed from its string form, so 6 and "6.00" both become 6.0f, while a
                // non-numeric value throws NumberFormatException.
                gUOrder.setRealPayMoney(new Float(orderObj.get("money").toString()));
                gUOrder.setRadio(100);
                // sid must be a whole number in text form: "12" gives 12, but "12.0" or an empty
                // string throws NumberFormatException.
                gUOrder.setServerId(Integer.parseInt(orderObj.get("sid").toString()));
                gUOrder.setServerName(orderObj.get("serverName").toString());
                gUOrder.setRoleId(orderObj.get("actor_id").toString());
                gUOrder.setRoleName(orderObj.get("roleName").toString());
                gUOrder.setOrderTime(orderObj.get("time").toString());
                gUOrder.setSign(orderObj.get("sign").toString());
                gUOrder.setExt(orderObj.get("ext").toString());               // 自己定义游戏的额外参数
                // Only failure is reported back to the user as a toast; paySuccess does nothing,
                // so the game gets no callback from this side either way.
                GameUSDK.getInstance().pay(MainActivity.this, gUOrder, new GameUPayListener() {
                    @Override
                    public void paySuccess() {

                    }

                    @Override
                    public void payFail(int code, final String msg) {
                        ToastUtil.toast(MainActivity.this, "\u652f\u4ed8\u5931\u8d25\uff0cmsg:" + msg);
                    }
                });
            }
        });

    }

    /**
     * 上报数据初始化
     */
    private GameUGameData initGameData(int dataType, JSONObject args) {
        // Zone and role fields are filled from the same userRoleId and userRoleName keys, so in
        // every report the zone id equals the role id and the zone name equals the role name.
        GameUGameData data = new GameUGameData();
        data.setDataType(dataType);
        data.setZoneId(args.get("userRoleId").toString());// 区id
        data.setZoneName(args.get("userRoleName").toString());// 区名
        data.setRoleId(args.get("userRoleId").toString());// 当前用户ID
        data.setRoleName(args.get("userRoleName").toString());// 当前用户昵称
        data.setPartyName(args.get("partyName").toString());// 游戏公会
        data.setVipLevel(args.get("vipLevel").toString()); // vip等级
        // Balance also goes through its string form, so 100 or "100.5" parse and a non-numeric
        // value throws.
        data.setBalance(new Float(args.get("userRoleBalance").toString()));// 账号余额
        // userLevel is cast rather than parsed, so it must be a JSON number that fastjson reads as
        // Integer, such as 12; a quoted "12" throws ClassCastException.
        data.setRoleLevel((Integer) args.get("userLevel"));// 用户等级
        data.setRoleCTime(args.get("accountCreatTime").toString());// 角色创建时间
        // Modification time is the current epoch milliseconds as a decimal string, taken when the
        // report is built rather than sent by the game.
        data.setRoleLevelMTime(System.currentTimeMillis()+"");// 修改时间


        return data;
    }
    @Override
    public void onBackPressed() {
        // The activity finishes and the runtime exits only inside exitSuccess, so an exit that
        // does not succeed leaves both running.
        GameUSDK.getInstance().exit(this, new GameUExitListener() {

            @Override
            public void exitSuccess() {
                // finish is requested before exitGame; both run in the same callback.
                MainActivity.this.finish();
                nativeAndroid.exitGame();
            }
        });
    }

    @Override
    protected void onStart() {
        // Every lifecycle method below forwards to the matching SDK method, with the superclass
        // call made first in each.
        super.onStart();
        // 在Activity的onStart方法中调用
        GameUSDK.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        // 在Activity的onRestart方法中调用
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在Activity的onResume方法中调用
        nativeAndroid.resume();
        // The runtime resumes before the SDK; this works even before login because nativeAndroid
        // already exists from onCreate.
        GameUSDK.getInstance().onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在Activity的onPause方法中调用
        nativeAndroid.pause();
        // Mirrors onResume: the runtime pauses first, then the SDK.
        GameUSDK.getInstance().onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // 在Activity的onStop方法中调用
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // 在Activity的onDestroy方法中调用
        super.onDestroy();

        // Only the SDK is told here; the runtime's exitGame is called solely from the exit flow in
        // onBackPressed.
        GameUSDK.getInstance().onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent, activity results and configuration changes are each passed to the SDK
        // unchanged after the superclass handles them.
        GameUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 在Activity的onActivityResult中调用
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // 在Activity的onConfigurationChanged中调用
        super.onConfigurationChanged(newConfig);
        GameUSDK.getInstance().onConfigurationChanged(newConfig);
    }

}
