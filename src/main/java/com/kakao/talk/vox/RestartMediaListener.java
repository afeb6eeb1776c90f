/*
 * Applies the media settings typed on the debug voice screen by restarting the engine. It stops
 * the engine and copies the quality, complexity, tail, latency and frames-per-packet texts, plus
 * the activity's aecType field, into engine properties. It then sets the SRTP property from the
 * checked radio button, logs each step in the activity's log view and starts the engine.
 */
package com.kakao.talk.vox;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.kakao.talk.purple.chaosland.R;

final class RestartMediaListener implements View.OnClickListener {

	/**
	 * Screen whose edit texts, aecType, log box and engine this listener reads on each click.
	 */
	final DebugVoxActivity activity;


	RestartMediaListener(DebugVoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Every property below is set while the engine is stopped, and the start comes last.
		activity.voxCore.Stop_VoxMediaEngine();
		activity.logBox.appendText("Stop_VoxMediaEngine()");
		// Texts are passed on unchecked; an empty or non-numeric entry reaches the engine as is.
		String quality = activity.qualityEdit.getText().toString();
		String complexity = activity.complexityEdit.getText().toString();
		// AEC uses the activity's int field, not the spinner's current text.
		String aecType = Integer.toString(activity.aecType);
		String tail = activity.tailEdit.getText().toString();
		String latency = activity.latencyEdit.getText().toString();
		String framesPerPacket = activity.framePerPacketEdit.getText().toString();

		activity.voxCore.SetAudioProperty_VoxMediaEngine(8, quality);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(9, complexity);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(7, aecType);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(5, tail);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(6, latency);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(17, framesPerPacket);

		RadioGroup srtpGroup = (RadioGroup) activity.findViewById(R.id.radioSrtp);
		// A radio button must be checked; with none, the lookup returns null and getText throws.
		RadioButton srtpButton = (RadioButton) activity.findViewById(srtpGroup.getCheckedRadioButtonId());
		// SRTP is on only when the checked button's label is exactly "on", which stores "1";
		// anything else stores "0".
		boolean useSrtp = srtpButton.getText().toString().equals("on");

		if (useSrtp) {
			activity.logBox.appendText("SRTP ON");
			activity.voxCore.SetAudioProperty_VoxMediaEngine(18, "1");
		} else {
			activity.logBox.appendText("SRTP OFF");
			activity.voxCore.SetAudioProperty_VoxMediaEngine(18, "0");
		}

		activity.logBox.appendText("q=" + quality + ",c=" + complexity + ", aec=" + aecType + ", t=" + tail + ", l=" + latency + ", p/f=" + framesPerPacket);
		activity.logBox.appendText("Start_VoxMediaEngine()");
		activity.voxCore.Start_VoxMediaEngine();
	}

}
