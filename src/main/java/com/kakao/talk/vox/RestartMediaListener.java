package com.kakao.talk.vox;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.kakao.talk.purple.chaosland.R;

/**
 * Restarts the engine with the values from the edit fields. The properties are set between Stop
 * and Start so the restart picks them up.
 */
final class RestartMediaListener implements View.OnClickListener {

	final DebugVoxActivity activity;


	RestartMediaListener(DebugVoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.voxCore.Stop_VoxMediaEngine();
		activity.logBox.appendText("Stop_VoxMediaEngine()");
		String new_q = activity.qualityEdit.getText().toString();
		String new_c = activity.complexityEdit.getText().toString();
		// The AEC value comes from the activity's aecType field, not from any text field.
		String new_a = Integer.toString(activity.aecType);
		String new_t = activity.tailEdit.getText().toString();
		String new_l = activity.latencyEdit.getText().toString();
		String new_p = activity.framePerPacketEdit.getText().toString();

		// Field text goes to the engine as typed, with no parsing or range check.
		activity.voxCore.SetAudioProperty_VoxMediaEngine(8, new_q);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(9, new_c);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(7, new_a);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(5, new_t);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(6, new_l);
		activity.voxCore.SetAudioProperty_VoxMediaEngine(17, new_p);

		RadioGroup srtpGroup = (RadioGroup) activity.findViewById(R.id.radioSrtp);
		RadioButton r = (RadioButton) activity.findViewById(srtpGroup.getCheckedRadioButtonId());
		boolean useSrtp = r.getText().toString().equals("on");

		if (useSrtp) {
			activity.logBox.appendText("SRTP ON");
			// SRTP is written as "1" or "0", which matches how onCreate reads property 18.
			activity.voxCore.SetAudioProperty_VoxMediaEngine(18, "1");
		} else {
			activity.logBox.appendText("SRTP OFF");
			activity.voxCore.SetAudioProperty_VoxMediaEngine(18, "0");
		}

		String s = "q=" + new_q + ",c=" + new_c + ", aec=" + new_a + ", t=" + new_t + ", l=" + new_l + ", p/f=" + new_p;
		activity.logBox.appendText(s);
		activity.logBox.appendText("Start_VoxMediaEngine()");
		activity.voxCore.Start_VoxMediaEngine();
	}

}
