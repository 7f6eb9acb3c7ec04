package com.gameshells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What both shells' tests share: the device, the user's hand, the game's JS and the logs. */
public final class ShellTestSupport {

    public static final String ROLE = "{\"serverId\":\"s9\",\"serverName\":\"North\",\"userRoleId\":\"r1\","
            + "\"userRoleName\":\"Ann\",\"partyName\":\"Guild\",\"vipLevel\":\"2\",\"userRoleBalance\":\"5.5\","
            + "\"userLevel\":7,\"accountCreatTime\":\"1700000000\"}";
    public static final String ORDER = "{\"order_no\":\"o1\",\"produce_id\":\"p1\",\"product_id\":\"p1\","
            + "\"subject\":\"Gems\",\"money\":6,\"sid\":\"3\",\"serverName\":\"North\",\"actor_id\":\"r1\","
            + "\"roleName\":\"Ann\",\"time\":\"1700000000\",\"sign\":\"s\",\"ext\":\"x\"}";

    /** Starts the activity on a device that reports this OpenGL ES version. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> activity, int glEsVersion) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = glEsVersion;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        return Robolectric.buildActivity(activity).setup();
    }

    /** Presses a button of the dialog shown last (the SDK's sign-in or exit). */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the game's JS calling a native function. */
    public static void js(Activity activity, String name, String message) {
        EgretNativeAndroid nativeAndroid = ReflectionHelpers.getField(activity, "nativeAndroid");
        nativeAndroid.callFromJS(name, message);
    }

    /** Checks that the runtime was configured, the interface registered and the game view shown. */
    public static void assertGameShown(Activity activity, String anInterface) {
        EgretNativeAndroid nativeAndroid = ReflectionHelpers.getField(activity, "nativeAndroid");
        assertTrue(nativeAndroid.config.disableNativeRender);
        assertTrue(logs("EgretNative").contains("setExternalInterface " + anInterface));
        assertEquals(nativeAndroid.getRootFrameLayout(), shadowOf(activity).getContentView());
    }

    public static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /** The JSON last sent to JS as sendParamToJS. */
    public static String sentParam() {
        String log = logs("EgretNative");
        String mark = "callExternalInterface sendParamToJS ";
        return log.substring(log.lastIndexOf(mark) + mark.length()).trim();
    }

    /** Plays the four role events and checks that each was reported with its type. */
    public static void assertRoleReports(Activity activity, String zone) {
        String[] events = {"selectserver", "createrole", "entergame", "upgradeup"};
        for (int i = 0; i < events.length; i++) {
            js(activity, events[i], ROLE);
            assertTrue(logs("GameUSDK").contains("reportData GameUGameData{dataType=" + (1001 + i) + ", " + zone
                    + ", roleId=r1, roleName=Ann, partyName=Guild, vipLevel=2, balance=5.5, roleLevel=7,"
                    + " roleCTime=1700000000, roleLevelMTime="));
        }
    }

    /** Plays a recharge and checks the order the SDK got and the toast of its unpaid answer. */
    public static void assertRechargeUnpaid(Activity activity, String toast) {
        js(activity, "recharge", ORDER);
        assertTrue(logs("GameUSDK").contains("pay GameUOrder{cpOrderId=o1, productId=p1, productName=Gems,"
                + " realPayMoney=6.0, radio=100, serverId=3, serverName=North, roleId=r1, roleName=Ann,"
                + " orderTime=1700000000, sign=s, ext=x}"));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    public static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the activity through every lifecycle call and checks that each reached the SDK. */
    public static void assertLifecycleReachesSdk(ActivityController<?> controller) {
        Activity activity = controller.get();
        controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        activity.startActivityForResult(new Intent("pick"), 7);
        shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape).pause().stop().destroy();
        String sdk = logs("GameUSDK");
        for (String call : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop",
                "onDestroy", "onNewIntent Intent { act=again }", "onActivityResult 7 -1", "onConfigurationChanged"}) {
            assertTrue(call, sdk.contains(call));
        }
        String runtime = logs("EgretNative");
        assertTrue(runtime.contains("resume") && runtime.contains("pause"));
    }
}
