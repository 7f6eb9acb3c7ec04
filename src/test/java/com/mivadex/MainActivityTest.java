/*
 * Robolectric tests of the mivadex shell that drive it through ShellTestSupport: each test
 * launches the activity on a simulated device with a chosen OpenGL ES version, clicks the stub
 * SDK's dialogs, plays the game's JS calls, and checks the toasts, the content view and the
 * EgretNative and GameUSDK log lines. In this shell the sign-in dialog is expected to be up as
 * soon as launch returns, and the game view is expected only after a successful sign-in on a
 * device with OpenGL ES 2.0.
 */
package com.mivadex;

import static com.gameshells.ShellTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Launches on an OpenGL ES 2.0 device and signs in. */
    private MainActivity signedIn() {
        // 0x20000 is the lowest reqGlEsVersion that the runtime stub's checkGlEsVersion accepts,
        // and launch sets it before setup runs the activity up to resumed.
        MainActivity activity = launch(MainActivity.class, 0x20000).get();
        // The stub's positive button calls loginSuccess with a fresh random UUID as the token, and
        // press then idles the main looper so that posted work runs.
        press(DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    @Test
    public void launchSignsInAndShowsTheGame() {
        MainActivity activity = signedIn();
        // Only the prefix can be fixed here, because the token that follows it differs on every
        // sign-in.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u767b\u5165\u6210\u529f \n token:"));
        // The "recharge" registration serves as the sign that the JS interfaces were set up.
        assertGameShown(activity, "recharge");
    }

    @Test
    public void noGameViewWhenSignInIsCancelledOrGlEsIsMissing() {
        MainActivity activity = launch(MainActivity.class, 0x20000).get();
        // The stub answers cancel with loginFail(-1, "sign-in cancelled"), so the toast ends with
        // that message and no game view is set.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("\u767b\u5f55\u5931\u8d25\uff1a\nsign-in cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getContentView());

        // 0x10000 is below the stub's threshold, so even a successful sign-in must end in the
        // unsupported-device toast and no view.
        activity = launch(MainActivity.class, 0x10000).get();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getContentView());
    }

    @Test
    public void roleReportsCarryTheirTypeAndTheMessagesKeys() {
        MainActivity activity = signedIn();
        // Here the zone is expected to be ROLE's userRoleId and userRoleName (r1, Ann), not its
        // server as in the other shell.
        assertRoleReports(activity, "zoneId=r1, zoneName=Ann");
    }

    @Test
    public void gameParamsCarryTheLoginToken() {
        MainActivity activity = signedIn();
        js(activity, "getGameParam", "");
        // Matching the token in JS against the one in the sign-in toast ties the parameter to this
        // sign-in rather than to just any UUID.
        String token = JSON.parseObject(sentParam()).getString("_fjarg_token");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("token:" + token));
    }

    @Test
    public void rechargeAsksTheSdkToPayAndShowsUnpaid() {
        MainActivity activity = signedIn();
        // The stub's pay always answers payFail(-1, "unpaid"), so the toast must carry that
        // message.
        assertRechargeUnpaid(activity, "\u652f\u4ed8\u5931\u8d25\uff0cmsg:unpaid");
    }

    @Test
    public void backExitsThroughTheSdkAndEndsTheRuntimeOnlyWhenConfirmed() {
        MainActivity activity = signedIn();
        pressBack(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The stub's cancel button has no listener, so the runtime must not be ended and the
        // activity must keep running.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(logs("EgretNative").contains("exitGame"));
        assertFalse(activity.isFinishing());

        pressBack(activity);
        // Confirming calls exitSuccess, and only that path may log exitGame and finish the
        // activity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(logs("EgretNative").contains("exitGame"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAndTheRuntime() {
        // Sign-in is never pressed here, so the SDK and runtime lifecycle calls are expected
        // whether or not the user signed in.
        ActivityController<MainActivity> controller = launch(MainActivity.class, 0x20000);
        assertLifecycleReachesSdk(controller);
    }
}
