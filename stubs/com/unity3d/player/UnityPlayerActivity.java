package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the game engine's activity: a plain placeholder where the game would draw. */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Game");
        game.setTextColor(Color.WHITE);
        game.setGravity(Gravity.CENTER);
        game.setBackgroundColor(0xFF212121);
        setContentView(game);
    }
}
