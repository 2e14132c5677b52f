/*
 * Reports the time spent in this activity. Each resume and pause is passed to TurboAgent and
 * announced to the Unity object WinMain as the start or end of game-time tracking.
 */
package com.garlatix.a19993;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kwai.monitor.log.TurboAgent;
import com.unity3d.player.UnityPlayer;

public class GameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs after super.onResume, so TurboAgent receives an activity that is already resumed.
        TurboAgent.onPageResume(this);
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "---------------这里开始记录游戏时长----------------");
    }
    @Override
    protected void onPause() {
        super.onPause();
        TurboAgent.onPagePause(this);
        UnityPlayer.UnitySendMessage("WinMain", "OpenStepMessage", "---------------记录游戏时长结束----------------");
    }
}
