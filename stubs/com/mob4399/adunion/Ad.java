package com.mob4399.adunion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK, which can't be had here: the placeholder ads that every ad type shows.
 * Answers are posted on the main looper; an empty or missing key fails with NO_KEY.
 */
class Ad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final String NO_KEY = "empty or missing key";

    static boolean noKey(String key) {
        return TextUtils.isEmpty(key);
    }

    /** One solid colour with a word that is the ad to click, and a "Close" button when close is given. */
    static View view(Context context, int color, String word, View.OnClickListener click, View.OnClickListener close) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        text.setPadding(40, 40, 40, 40);
        text.setBackgroundColor(color);
        text.setOnClickListener(click);
        layout.addView(text);
        if (close != null) {
            Button button = new Button(context);
            button.setText("Close");
            button.setOnClickListener(close);
            layout.addView(button);
        }
        return layout;
    }

    /** Shows the placeholder ad in a dialog; its "Close" button dismisses the dialog, then calls closed. */
    static AlertDialog dialog(Activity activity, int color, String word, View.OnClickListener click, Runnable closed) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).create();
        dialog.setView(view(activity, color, word, click, v -> {
            dialog.dismiss();
            closed.run();
        }));
        dialog.show();
        return dialog;
    }
}
