/*
 * Drives the debug voice screen against the VoxCore that VoxManager holds. The engine gets quality
 * property 8 set to 7 and is started before the screen opens. The screen must therefore show the
 * start event in its log, the quality and the remote address from the start. The test then checks
 * the stats shown after three seconds of looper time. It checks the mic and speaker level
 * controls, which write properties 16 and 15, and the speaker, restart and clear buttons.
 */
package com.kakao.talk.vox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.vox.manager.VoxManager;
import com.kakao.vox.jni.VoxCore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugVoxActivityTest {

  @Test
  public void screenShowsTheRunningEngineAndPushesItsSettings() {
    VoxCore core = VoxManager.getInstance().getVoxCore();
    core.SetAudioProperty_VoxMediaEngine(8, "7");
    core.Start_VoxMediaEngine();
    DebugVoxActivity activity = Robolectric.buildActivity(DebugVoxActivity.class).setup().get();
    assertTrue(activity.logBox.getText().toString().contains("engine started"));
    assertEquals("7", activity.qualityEdit.getText().toString());
    assertEquals("Remote: 127.0.0.1:5004", activity.<TextView>findViewById(R.id.setting_mvoip_remote).getText().toString());

    // Idling three seconds also moves SystemClock under Robolectric, so the engine counts 3000 /
    // 20 = 150 frames since its start. The jitter buffer size shown is VoxCore's property 6, 60.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals("150", activity.rxRecvPktText.getText().toString());
    assertEquals("60", activity.jbSizeText.getText().toString());

    // Progress 138 gives mic level 10, and the 148 checked below goes with a tx level of 20. Both
    // fit level = progress − 128.
    activity.<SeekBar>findViewById(R.id.micro_level).setProgress(138);
    assertEquals("10", core.GetAudioProperty_VoxMediaEngine(16));
    EditText tx = activity.findViewById(R.id.editTx);
    tx.setText("20");
    activity.findViewById(R.id.buttonTxApply).performClick();
    assertEquals(148, activity.<SeekBar>findViewById(R.id.speaker_level).getProgress());
    // With the tx field focused, volume up raises speaker level property 15 by one, from the 20
    // just applied to 21.
    tx.requestFocus();
    activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    assertEquals("21", core.GetAudioProperty_VoxMediaEngine(15));

    activity.<RadioGroup>findViewById(R.id.radioSpeaker).check(R.id.radioSpeakerOn);
    activity.findViewById(R.id.buttonMediaApply).performClick();
    assertTrue(activity.audioManager.isSpeakerphoneOn());
    // Restart pushes the new quality 9 into property 8 and logs the settings it restarted with.
    // The engine is running again afterwards.
    activity.qualityEdit.setText("9");
    activity.findViewById(R.id.buttonMediaRestart).performClick();
    assertEquals("9", core.GetAudioProperty_VoxMediaEngine(8));
    assertTrue(activity.logBox.getText().toString().contains("q=9,c=3, aec=1"));
    assertTrue(core.IsStarted_VoxMediaEngine());

    // Clear must empty both the on-screen log and the static logBuffer, which outlives any one
    // activity.
    activity.findViewById(R.id.setting_mvoip_clear).performClick();
    assertEquals("", activity.logBox.getText().toString());
    assertEquals(0, DebugVoxActivity.logBuffer.length());
  }
}
