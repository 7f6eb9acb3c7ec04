// Stand-in for the Egret native runtime, the game's renderer and JS engine; no registry serves it.
// It checks the device, makes the game's folder and root view and keeps the JS interfaces, but
// loads nothing: calls to JS and the game's state changes are logged.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNative";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public final Config config = new Config();

    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    private String url;
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    /** Whether the device offers OpenGL ES 2.0 or more. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String url) {
        this.url = url;
        File gameDir = new File(activity.getFilesDir(), "egret/" + Uri.parse(url).getHost());
        if (!gameDir.isDirectory() && !gameDir.mkdirs()) {
            return false;
        }
        rootFrameLayout = new FrameLayout(activity);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        Log.i(TAG, "setExternalInterface " + name);
        externalInterfaces.put(name, callback);
    }

    /** Plays the game's JS calling the native function registered under this name. */
    public void callFromJS(String name, String message) {
        externalInterfaces.get(name).callback(message);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "callExternalInterface " + name + " " + message);
    }

    public void exitGame() {
        Log.i(TAG, "exitGame " + url);
    }

    public void resume() {
        Log.i(TAG, "resume " + url);
    }

    public void pause() {
        Log.i(TAG, "pause " + url);
    }
}
