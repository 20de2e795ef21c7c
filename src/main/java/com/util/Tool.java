/*
 * Static helpers over Android's package manager, dialogs and intents: reading manifest meta-data
 * and the app label, asking before a quit, and opening a link. None of them keeps state; each
 * works on the Context or Activity it is given.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Tool {

    /** The application's meta-data value for key, or "" when there is none. */
    public static String getMetaString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and that case gives
            // "" just as a missing key does. A number stored as meta-data comes back through
            // toString, so 6 gives "6".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetaString " + key + ": " + e);
            return "";
        }
    }

    /** The app's label from the manifest. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Asks before quitting: confirming finishes the app's activities, cancelling leaves them. */
    public static void quitDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity ends this activity and the ones below it in the task that
                        // share its affinity, not only the activity showing the dialog.
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
