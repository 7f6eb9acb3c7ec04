/*
 * Robolectric tests of the zenmezo shell, built on the same ShellTestSupport helpers as the other
 * shell. Here launch only shows the game, and sign-in starts when the JS calls startLogin. A
 * successful sign-in calls enterGame in JS, and the SDK's switch-account callback calls
 * refreshGame. The tests also check which SDK features the forum and gift calls request, where
 * role reports take their zone from, and that the game parameters carry the token only after
 * sign-in.
 */
package com.zenmezo;

import static com.gameshells.ShellTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.GameUSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * No button is pressed, because this shell is expected to open sign-in only when the game's JS
     * asks for it.
     */
    private MainActivity launched() {
        return launch(MainActivity.class, 0x20000).get();
    }

    @Test
    public void launchShowsTheGame() {
        MainActivity activity = launched();
        // The "startLogin" registration serves as the sign that the JS interfaces were set up.
        assertGameShown(activity, "startLogin");
    }

    @Test
    public void noGameViewNorInterfacesWithoutGlEs2() {
        MainActivity activity = launch(MainActivity.class, 0x10000).get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getContentView());
        // Without OpenGL ES 2.0 not a single interface may be registered, so registration must
        // come after the version check.
        assertFalse(logs("EgretNative").contains("setExternalInterface"));
    }

    @Test
    public void gameStartsSignInAndEntersOnSuccess() {
        MainActivity activity = launched();
        js(activity, "startLogin", "");
        // The positive button makes the stub call loginSuccess, which must reach JS as enterGame.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(logs("EgretNative").contains("callExternalInterface enterGame"));
    }

    @Test
    public void cancelledSignInShowsLoginFailed() {
        MainActivity activity = launched();
        js(activity, "startLogin", "");
        press(DialogInterface.BUTTON_NEGATIVE);
        // The stub's cancel answers loginFail(-1, "sign-in cancelled"), and the toast must end
        // with that message.
        assertEquals("登录失败：\nsign-in cancelled", ShadowToast.getTextOfLatestToast());
        // A failed sign-in must never enter the game.
        assertFalse(logs("EgretNative").contains("enterGame"));
    }

    @Test
    public void forumAndGiftAskTheSdkForTheirFeatures() {
        MainActivity activity = launched();
        js(activity, "popYYB_BBS", "");
        js(activity, "popYYB_GIFT", "");
        // One contains check on two consecutive log lines requires the forum to ask for feature 1
        // and the gift for feature 2, in that order, with nothing logged between them.
        assertTrue(logs("GameUSDK").contains("performFeature 1\nperformFeature 2\n"));
    }

    @Test
    public void roleReportsCarryTheirTypeAndTheServerAsZone() {
        MainActivity activity = launched();
        // Unlike the other shell, the zone here is ROLE's serverId and serverName (s9, North).
        assertRoleReports(activity, "zoneId=s9, zoneName=North");
    }

    @Test
    public void gameParamsCarryTheChannelAndTheTokenOnceSignedIn() {
        MainActivity activity = launched();
        js(activity, "getGameParam", "");
        JSONObject params = JSON.parseObject(sentParam());
        // The stub's getPlatformId gives "1", so the channel parameter must match that value under
        // the key spelled exactly as shown.
        assertEquals(GameUSDK.getInstance().getPlatformId(), params.getString("_fjarg_channleid"));
        // Before sign-in the token key must be absent, not merely empty.
        assertFalse(params.containsKey("_fjarg_token"));

        js(activity, "startLogin", "");
        press(DialogInterface.BUTTON_POSITIVE);
        js(activity, "getGameParam", "");
        // sentParam reads the last sendParamToJS line, so this checks the reply sent after
        // sign-in, not the earlier one.
        assertNotNull(JSON.parseObject(sentParam()).getString("_fjarg_token"));
    }

    @Test
    public void rechargeAsksTheSdkToPayAndShowsUnpaid() {
        MainActivity activity = launched();
        assertRechargeUnpaid(activity, "支付失败，msg:unpaid");
    }

    @Test
    public void switchAccountRefreshesTheGame() {
        launched();
        // GameUSDK is one shared instance, and pressSwitchAccount calls the listener that was set
        // last, here the one this launch registered; with no listener set it throws a
        // NullPointerException.
        GameUSDK.getInstance().pressSwitchAccount();
        assertTrue(logs("EgretNative").contains("callExternalInterface refreshGame"));
    }

    /** Confirming ends the process with System.exit(0), which surefire's JVM cannot survive. */
    @Test
    public void backOpensTheSdksExit() {
        MainActivity activity = launched();
        pressBack(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No exit button is pressed, so only the dialog and the still-running activity are
        // checked.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAndTheRuntime() {
        // The shell runs through its lifecycle without any sign-in, as it would before the JS asks
        // for one.
        ActivityController<MainActivity> controller = launch(MainActivity.class, 0x20000);
        assertLifecycleReachesSdk(controller);
    }
}
