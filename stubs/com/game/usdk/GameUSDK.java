// Stand-in for the game SDK (sign-in, billing, reports, exit); no registry serves it. Sign-in and
// exit are small dialogs, billing always answers unpaid, everything else is logged.
package com.game.usdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUser;

import java.util.UUID;

/**
 * One shared instance, from getInstance, serves every caller, and its listeners run on the calling
 * thread. init calls initSuccess at once, and login's Sign in button passes a user whose token is
 * a fresh random UUID. Cancel reports code -1, and the exit dialog's Cancel calls nothing.
 * pressSwitchAccount calls logoutSuccess on the last listener set, and getPlatformId returns the
 * fixed "1".
 */
public class GameUSDK {

    private static final String TAG = "GameUSDK";
    private static final GameUSDK INSTANCE = new GameUSDK();

    private final String platformId = "1";
    private GameUSwitchAccountListener switchAccountListener;

    public static GameUSDK getInstance() {
        return INSTANCE;
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    /** Plays the user pressing the SDK's switch-account button. */
    public void pressSwitchAccount() {
        switchAccountListener.logoutSuccess();
    }

    public void init(Context context, GameUInitListener listener) {
        listener.initSuccess();
    }

    public void login(Activity activity, final GameULoginListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setCancelable(false)
                .setPositiveButton("Sign in", (dialog, which) -> listener.loginSuccess(new GameUser(UUID.randomUUID().toString())))
                .setNegativeButton("Cancel", (dialog, which) -> listener.loginFail(-1, "sign-in cancelled"))
                .show();
    }

    public void reportData(GameUGameData data) {
        Log.i(TAG, "reportData " + data);
    }

    public void performFeature(int feature) {
        Log.i(TAG, "performFeature " + feature);
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        Log.i(TAG, "pay " + order);
        listener.payFail(-1, "unpaid");
    }

    public void exit(Activity activity, final GameUExitListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.exitSuccess())
                .setNegativeButton("Cancel", null)
                .show();
    }

    public String getPlatformId() {
        return platformId;
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate " + savedInstanceState);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onCreate " + activity + " " + savedInstanceState);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }
}
