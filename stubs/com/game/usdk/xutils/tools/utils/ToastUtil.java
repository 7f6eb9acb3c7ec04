// Stand-in for the game SDK's toast helper; no registry serves the SDK.
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
