/*
 * Debug screen for a running voice media engine. It shows engine and device properties, stream and
 * jitter-buffer statistics, and a log replayed from a static buffer. It also lets the user change
 * the send and receive levels, audio mode, speaker and media settings. Each level is shown both as
 * signed text and as a seek bar whose progress is the level minus its minimum, and
 * onProgressChanged keeps the two in step. The apply, restart, refresh and spinner work is done by
 * small listener and task objects that read and write this activity's package-private fields. A
 * Handler posts refreshTask after refreshIntervalMs; onCreate and onResume post it, onStop and
 * onDestroy remove it.
 */
package com.kakao.talk.vox;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.config.AppConfig;
import com.kakao.talk.config.BuildType;
import com.kakao.talk.log.Logger;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.theme.ThemeItem;
import com.kakao.talk.theme.ThemeManager;
import com.kakao.talk.util.NetworkUtil;
import com.kakao.talk.vox.manager.VoxManager;
import com.kakao.vox.jni.VoxCore;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class DebugVoxActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // Media
    VoxCore voxCore;
    /**
     * System audio service, set in onCreate; the apply listener uses it to change mode, volume and
     * speakerphone.
     */
    AudioManager audioManager;
    TextView rxJitterText;
    TextView txJitterText;
    TextView rxLossText;
    TextView txLossText;
    TextView rttText;
    EditText qualityEdit;
    EditText complexityEdit;
    /**
     * AEC value read from the engine in onResume; the restart listener sends it back to the engine
     * as a string.
     */
    int aecType;
    /**
     * Audio mode that the speaker apply listener passes to AudioManager.setMode.
     */
    int audioMode;
    EditText tailEdit;
    EditText latencyEdit;
    EditText framePerPacketEdit;
    private EditText txEdit;
    private EditText rxEdit;
    private SeekBar speakerSeekBar;
    private SeekBar microSeekBar;
    private TextView qualityText;
    /**
     * Each level range is signed, so each bar's max is max minus min: 640 for the speaker bar and
     * 256 for the micro bar, where progress 128 means level 0.
     */
    public static int speakerMinLevel = -128;
    public static int speakerMaxLevel = 512;
    public static int microMinLevel = -128;
    public static int microMaxLevel = 128;
    LogTextBox logBox;

    // statics
    TextView rxLossPktText;
    TextView rxRecvPktText;
    TextView rxDiscardPktText;
    TextView txLossPktText;
    TextView txRecvPktText;
    TextView txDiscardPktText;

    TextView jbBurstText;
    TextView jbPrefetchText;
    TextView jbSizeText;
    TextView avgDelayText;
    TextView minDelayText;
    TextView maxDelayText;
    TextView avgBurstText;
    TextView lostText;
    TextView discardText;
    TextView emptyText;

    // spinner
    Spinner aecSpinner;
    Spinner modeSpinner;

    /**
     * Delay in milliseconds before the posted refreshTask runs.
     */
    int refreshIntervalMs = 3000;
    Handler handler = new Handler();
    /**
     * One shared Runnable instance, so removeCallbacks in cancelRefresh drops every pending post
     * of it.
     */
    private Runnable refreshTask = new StatusRefreshTask(this);
    private AdapterView.OnItemSelectedListener aecSelectedListener = new AecSelectedListener(this);
    private AdapterView.OnItemSelectedListener modeSelectedListener = new ModeSelectedListener(this);

    /**
     * Static, so it outlives each activity instance; onCreate copies its whole content into
     * logBox.
     */
    static StringBuffer logBuffer = new StringBuffer();

    // Maps an audio mode name to its AudioManager mode value, -1 if unknown
    static int getModeValue(String modeName) {
        // The returned values are the AudioManager MODE_* constants, plus raw 4..8. A null name
        // throws NullPointerException.
        int mode = -1;
        // Comparisons are exact and case-sensitive; any other name leaves mode at -1.
        if (modeName.equals("MODE_NORMAL")) {
            mode = AudioManager.MODE_NORMAL;
        } else if (modeName.equals("MODE_RINGTONE")) {
            mode = AudioManager.MODE_RINGTONE;
        } else if (modeName.equals("MODE_INCALL")) {
            mode = AudioManager.MODE_IN_CALL;
        } else if (modeName.equals("MODE_COMMUNICATION")) {
            mode = AudioManager.MODE_IN_COMMUNICATION;
        } else if (modeName.equals("MODE_UNKNOWN(4)")) {
            mode = 4;
        } else if (modeName.equals("MODE_UNKNOWN(5)")) {
            mode = 5;
        } else if (modeName.equals("MODE_UNKNOWN(6)")) {
            mode = 6;
        } else if (modeName.equals("MODE_UNKNOWN(7)")) {
            mode = 7;
        } else if (modeName.equals("MODE_UNKNOWN(8)")) {
            mode = 8;
        }
        return mode;
    }

    /**
     * Fills the stream stat views from one "/"-separated engine string, in a fixed order. The
     * first five tokens go to rx loss, jitter, received, lost and discarded packets, the next five
     * to the same tx fields, and the eleventh to RTT.
     */
    static void updateStreamStats(DebugVoxActivity activity) {
        String stats = activity.voxCore.GetStreamStat_VoxMediaEngine();
        // A null or empty string leaves every view unchanged.
        if (stats != null && stats.length() != 0) {
            // StringTokenizer skips empty fields, so "1//2" gives two tokens and shifts later
            // values into the wrong views.
            StringTokenizer tokenizer = new StringTokenizer(stats, "/");
            if (!tokenizer.hasMoreTokens()) {
                Log.e("com.kakao.vox", "No event prameter!");
            } else {
                // Once at least one token exists, all eleven are read. With fewer, nextToken
                // throws NoSuchElementException partway, after the earlier views were already set,
                // and extra tokens are ignored.
                activity.rxLossText.setText(tokenizer.nextToken());
                activity.rxJitterText.setText(tokenizer.nextToken());
                activity.rxRecvPktText.setText(tokenizer.nextToken());
                activity.rxLossPktText.setText(tokenizer.nextToken());
                activity.rxDiscardPktText.setText(tokenizer.nextToken());
                activity.txLossText.setText(tokenizer.nextToken());
                activity.txJitterText.setText(tokenizer.nextToken());
                activity.txRecvPktText.setText(tokenizer.nextToken());
                activity.txLossPktText.setText(tokenizer.nextToken());
                activity.txDiscardPktText.setText(tokenizer.nextToken());
                activity.rttText.setText(tokenizer.nextToken());
            }
        }
    }

    /**
     * Same parsing as updateStreamStats, but it needs ten tokens: burst, prefetch, size, average,
     * minimum and maximum delay, average burst, lost, discarded and empty counts.
     */
    static void updateJitterBufferStats(DebugVoxActivity activity) {
        String stats = activity.voxCore.GetJBStat_VoxMediaEngine();
        if (stats != null && stats.length() != 0) {
            StringTokenizer tokenizer = new StringTokenizer(stats, "/");
            if (!tokenizer.hasMoreTokens()) {
                Log.e("com.kakao.vox", "No event prameter!");
            } else {
                activity.jbBurstText.setText(tokenizer.nextToken());
                activity.jbPrefetchText.setText(tokenizer.nextToken());
                activity.jbSizeText.setText(tokenizer.nextToken());
                activity.avgDelayText.setText(tokenizer.nextToken());
                activity.minDelayText.setText(tokenizer.nextToken());
                activity.maxDelayText.setText(tokenizer.nextToken());
                activity.avgBurstText.setText(tokenizer.nextToken());
                activity.lostText.setText(tokenizer.nextToken());
                activity.discardText.setText(tokenizer.nextToken());
                activity.emptyText.setText(tokenizer.nextToken());
            }
        }
    }

    /**
     * Lines are kept only in non-release builds, for example "[14:03:07]text\n"; StringBuffer
     * synchronises each append.
     */
    public static void appendLog(String strLog) {

        if (AppConfig.buildType != BuildType.Release) {
            Format formatter = new SimpleDateFormat("[HH:mm:ss]");
            logBuffer.append(formatter.format(new Date()) + strLog + "\n");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_mvoip_activity);

        // The themed background is applied only when the root view exists in the layout.
        View layoutRoot = findViewById(R.id.setting_mvoip_layout_root);

        if (layoutRoot != null) {
            ThemeManager themeManager = ThemeManager.getInstance();
            Drawable mainBackground = themeManager.getDrawable(ThemeItem.SETTING_BG);
            layoutRoot.setBackgroundDrawable(mainBackground);
        }

        // The engine comes from the VoxManager singleton; onResume fetches it again.
        voxCore = VoxManager.getInstance().getVoxCore();

        txEdit = (EditText) findViewById(R.id.editTx);
        txEdit.setFocusable(true);
        rxEdit = (EditText) findViewById(R.id.editRx);
        rxEdit.setFocusable(true);

        qualityEdit = (EditText) findViewById(R.id.editQuality);
        qualityEdit.setFocusable(true);
        complexityEdit = (EditText) findViewById(R.id.editComplexity);
        complexityEdit.setFocusable(true);

        tailEdit = (EditText) findViewById(R.id.editTail);
        tailEdit.setFocusable(true);
        latencyEdit = (EditText) findViewById(R.id.editLatency);
        latencyEdit.setFocusable(true);

        framePerPacketEdit = (EditText) findViewById(R.id.editFramePerPacket);
        latencyEdit.setFocusable(true);

        // aec type
        aecSpinner = (Spinner) findViewById(R.id.spinnerAECType);
        // The AEC spinner entries come from R.array.mvoip_aec_types, and onResume maps engine AEC
        // values to positions in it.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.mvoip_aec_types,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aecSpinner.setAdapter(adapter);

        aecSpinner.setOnItemSelectedListener(aecSelectedListener);

        modeSpinner = (Spinner) findViewById(R.id.spinnerModeTypes);
        ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(this, R.array.mvoip_mode_types,
                android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setOnItemSelectedListener(modeSelectedListener);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The current mode is used directly as a spinner position, so this works only while each
        // entry of R.array.mvoip_mode_types sits at the index equal to its mode value.
        modeSpinner.setSelection(audioManager.getMode());

        // Media
        rxJitterText = (TextView) findViewById(R.id.textRxJitter);
        txJitterText = (TextView) findViewById(R.id.textTxJitter);
        rxLossText = (TextView) findViewById(R.id.textRxLoss);
        txLossText = (TextView) findViewById(R.id.textTxLoss);
        rttText = (TextView) findViewById(R.id.textRTT);
        qualityText = (TextView) findViewById(R.id.textQuality);

        // Packet statics
        rxLossPktText = (TextView) findViewById(R.id.textRxLossPkt);
        rxRecvPktText = (TextView) findViewById(R.id.textRxRecvPkt);
        rxDiscardPktText = (TextView) findViewById(R.id.textRxDiscardPkt);
        txLossPktText = (TextView) findViewById(R.id.textTxLossPkt);
        txRecvPktText = (TextView) findViewById(R.id.textTxRecvPkt);
        txDiscardPktText = (TextView) findViewById(R.id.textTxDiscardPkt);

        // JitterBuffer statics
        jbBurstText = (TextView) findViewById(R.id.textJbBurst);

        jbPrefetchText = (TextView) findViewById(R.id.textJbPrefetch);
        jbSizeText = (TextView) findViewById(R.id.textJbSize);
        avgDelayText = (TextView) findViewById(R.id.textAvgDelay);
        minDelayText = (TextView) findViewById(R.id.textMinDelay);
        maxDelayText = (TextView) findViewById(R.id.textMaxDelay);
        avgBurstText = (TextView) findViewById(R.id.textAvgBurst);
        lostText = (TextView) findViewById(R.id.textLost);
        discardText = (TextView) findViewById(R.id.textDiscard);
        emptyText = (TextView) findViewById(R.id.textEmpty);

        // Speaker and micro bars share this activity as listener; onProgressChanged tells them
        // apart by view id.
        speakerSeekBar = (SeekBar) findViewById(R.id.speaker_level);
        speakerSeekBar.setMax(speakerMaxLevel - speakerMinLevel);
        speakerSeekBar.setFocusable(true);
        speakerSeekBar.setOnSeekBarChangeListener(this);

        microSeekBar = (SeekBar) findViewById(R.id.micro_level);
        microSeekBar.setMax(microMaxLevel - microMinLevel);
        microSeekBar.setFocusable(true);
        microSeekBar.setOnSeekBarChangeListener(this);

        ((Button) findViewById(R.id.buttonTxApply)).setOnClickListener(this);
        ((Button) findViewById(R.id.buttonRxApply)).setOnClickListener(this);

        // Both media buttons get listeners that hold this activity and read its fields when
        // clicked.
        logBox = (LogTextBox) findViewById(R.id.mainlog);
        ((Button) findViewById(R.id.buttonMediaApply)).setOnClickListener(new ApplySpeakerListener(this));
        ((Button) findViewById(R.id.buttonMediaRestart)).setOnClickListener(new RestartMediaListener(this));
        Button b = (Button) findViewById(R.id.setting_mvoip_clear);
        b.setOnClickListener(new ClearLogClickListener(this));

        // Current levels and SRTP state are loaded only while the engine is running; otherwise the
        // bars stay at progress 0, which is level -128.
        if (voxCore.IsStarted_VoxMediaEngine()) {
            String txLevel;
            String rxString;

            txLevel = voxCore.GetAudioProperty_VoxMediaEngine(15);
            txEdit.setText(txLevel);
            // parseInt throws on a non-numeric value. setProgress triggers onProgressChanged,
            // which sends the same level back to the engine and rewrites txEdit.
            speakerSeekBar.setProgress(Integer.parseInt(txLevel) - speakerMinLevel);

            rxString = voxCore.GetAudioProperty_VoxMediaEngine(18);
            // Only the exact string "0" selects SRTP off; any other value selects on.
            if (rxString.equals("0")) {
                ((RadioGroup) findViewById(R.id.radioSrtp)).check(R.id.radioSrtpOff);
            } else {
                ((RadioGroup) findViewById(R.id.radioSrtp)).check(R.id.radioSrtpOn);
            }

            rxString = voxCore.GetAudioProperty_VoxMediaEngine(16);
            rxEdit.setText(rxString);
            // Micro bar offset: engine value 0 gives progress 128.
            microSeekBar.setProgress(Integer.parseInt(rxString) - microMinLevel);

        }

        // The speaker radio is checked here before the apply listener ever reads it.
        completeSetup();
        scheduleRefresh();

        // The log view is rebuilt from the static buffer, so lines added before this instance
        // existed appear too.
        logBox.clearText();
        logBox.appendText(logBuffer.toString());

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value;
        switch (seekBar.getId()) {
            case R.id.speaker_level:
                // This inverts the offset of each bar. For example, progress 0 gives -128. It also
                // runs for calls to setProgress in code, not only for user drags.
                value = progress + speakerMinLevel;
                // Speaker moves use AdjustLevel target 0 and micro moves use target 1, the same
                // targets onClick uses.
                voxCore.AdjustLevel_VoxMediaEngine(0, value);
                txEdit.setText(Integer.toString(value));
                // Focus goes back to the bar, so the volume-key branch in onKeyDown no longer
                // finds the edit focused.
                speakerSeekBar.requestFocus();
                break;
            case R.id.micro_level:
                value = progress + microMinLevel;
                voxCore.AdjustLevel_VoxMediaEngine(1, value);
                rxEdit.setText(Integer.toString(value));
                microSeekBar.requestFocus();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonTxApply:
            // Both apply buttons send both levels, and only while the engine runs; a non-numeric
            // entry makes parseInt throw.
            case R.id.buttonRxApply: {
                if (voxCore.IsStarted_VoxMediaEngine()) {
                    int txLevel = Integer.parseInt(txEdit.getText().toString());
                    int rxLevel = Integer.parseInt(rxEdit.getText().toString());

                    voxCore.AdjustLevel_VoxMediaEngine(0, txLevel);
                    voxCore.AdjustLevel_VoxMediaEngine(1, rxLevel);

                    // setProgress clamps to the bar range and fires onProgressChanged only if the
                    // progress changes. For example, tx 600 gives progress 728, clamped to 640, so
                    // the engine and txEdit end at 512.
                    speakerSeekBar.setProgress(txLevel - speakerMinLevel);
                    microSeekBar.setProgress(rxLevel - microMinLevel);

                }
            }
            break;
            default: {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending refresh posts so no refreshTask runs after destruction.
        cancelRefresh();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops refreshing while hidden; onResume posts the task again.
        cancelRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The engine is fetched again on resume and may be null here, which the check below allows
        // for.
        voxCore = VoxManager.getInstance().getVoxCore();

        if (voxCore != null && voxCore.IsStarted_VoxMediaEngine()) {
            TextView text;

            text = (TextView) findViewById(R.id.setting_mvoip_model);
            text.setText(getString(R.string.setting_for_mvoip_property_model, Build.MODEL));

            text = (TextView) findViewById(R.id.setting_mvoip_sdk_level);
            text.setText(getString(R.string.setting_for_mvoip_property_sdk_level,
                    voxCore.GetAudioProperty_VoxMediaEngine(10)));

            text = (TextView) findViewById(R.id.setting_mvoip_local);
            text.setText(getString(R.string.setting_for_mvoip_property_local,
                    NetworkUtil.getIpAddress(this) + ":" + voxCore.GetAudioProperty_VoxMediaEngine(0)));

            text = (TextView) findViewById(R.id.setting_mvoip_remote);
            text.setText(getString(
                    R.string.setting_for_mvoip_property_remote,
                    voxCore.GetAudioProperty_VoxMediaEngine(1) + ":"
                            + voxCore.GetAudioProperty_VoxMediaEngine(2)));

            // Set spinner
            aecType = Integer.parseInt(voxCore.GetAudioProperty_VoxMediaEngine(7));

            // Engine value 1 maps to position 0, 0 to 1, 2 and 3 to themselves, and -1 or any
            // other value to position 4.
            if (aecType == 1) {
                aecSpinner.setSelection(0);
            } else if (aecType == 0) {
                aecSpinner.setSelection(1);
            } else if (aecType == 2) {
                aecSpinner.setSelection(2);
            } else if (aecType == 3) {
                aecSpinner.setSelection(3);
            } else if (aecType == -1) {
                aecSpinner.setSelection(4);
            } else {
                Logger.e("known type " + aecType);
                aecSpinner.setSelection(4);
            }

            modeSpinner.setSelection(audioManager.getMode());

            qualityEdit.setText(voxCore.GetAudioProperty_VoxMediaEngine(8));
            complexityEdit.setText(voxCore.GetAudioProperty_VoxMediaEngine(9));

            tailEdit.setText(voxCore.GetAudioProperty_VoxMediaEngine(5));
            latencyEdit.setText(voxCore.GetAudioProperty_VoxMediaEngine(6));

            // Only the edit texts are updated here; the seek bars keep the positions set in
            // onCreate or by the user.
            txEdit.setText(voxCore.GetAudioProperty_VoxMediaEngine(15));
            rxEdit.setText(voxCore.GetAudioProperty_VoxMediaEngine(16));

            String framesPerPacket = voxCore.GetAudioProperty_VoxMediaEngine(17);
            // A null frames-per-packet property is shown as "1", so the restart listener never
            // reads empty text from it.
            framePerPacketEdit.setText((framesPerPacket != null ? framesPerPacket : "1"));
        }
        // Posted on each resume as well as in onCreate, so two posts can be pending at once.
        scheduleRefresh();
    }

    /**
     * Checks the speaker radio button that matches the audio manager's speakerphone state.
     */
    private void completeSetup() {
        ((RadioGroup) findViewById(R.id.radioSpeaker)).check(
                audioManager.isSpeakerphoneOn() ? R.id.radioSpeakerOn : R.id.radioSpeakerOff);
    }

    private void scheduleRefresh() {
        // Runs refreshTask once after refreshIntervalMs on the Handler's thread.
        handler.postDelayed(refreshTask, refreshIntervalMs);
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Call, end-call and search keys fall through to return true, so they are consumed and
            // do nothing.
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_ENDCALL:
            case KeyEvent.KEYCODE_SEARCH:
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                // Each volume key press moves one level: up adds 1, down subtracts 1.
                int increment = 1;
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    increment = -1;
                }
                if (txEdit.isFocused()) {
                    int value = Integer.parseInt(txEdit.getText().toString());
                    if (increment < speakerMinLevel || increment > speakerMaxLevel) {
                        Logger.e("error value " + increment);
                    } else {
                        // Changing the bar runs onProgressChanged, which sends the new level to
                        // the engine and updates the edit; setProgress clamps at both ends of the
                        // bar.
                        speakerSeekBar.setProgress(increment + speakerSeekBar.getProgress());
                    }
                } else if (rxEdit.isFocused()) {
                    int value = Integer.parseInt(rxEdit.getText().toString());
                    if (increment < microMinLevel || increment > microMaxLevel) {
                        Logger.e("error value " + increment);
                    } else {
                        microSeekBar.setProgress(increment + microSeekBar.getProgress());
                    }
                }
                // Volume keys are consumed even when neither edit has focus, so the system volume
                // never changes on this screen.
                break;
            }

            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_ENDCALL:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            // These keys are consumed on release too, matching onKeyDown, so the default handler
            // never sees them.
            case KeyEvent.KEYCODE_SEARCH: {
                return true;
            }

            default: {
                return super.onKeyUp(keyCode, event);
            }

        }
    }

}
