/*
 * Applies the speaker choice made on the debug voice screen: it stops the activity's media engine,
 * sets the audio mode, voice-call volume and speakerphone state, then starts the engine again so
 * it runs with the new routing.
 */
package com.kakao.talk.vox;

import android.media.AudioManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.kakao.talk.purple.chaosland.R;

final class ApplySpeakerListener implements View.OnClickListener {

	/**
	 * Owning screen whose voxCore, audioManager and audioMode fields are read on each click.
	 */
	final DebugVoxActivity activity;


	ApplySpeakerListener(DebugVoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The engine is stopped before the audio routing changes and started again only after all
		// three AudioManager calls.
		activity.voxCore.Stop_VoxMediaEngine();

		RadioGroup speakerGroup = (RadioGroup) activity.findViewById(R.id.radioSpeaker);
		// A radio button must be checked; with none, the id is -1, the lookup yields null and
		// getText throws.
		RadioButton speakerButton = (RadioButton) activity.findViewById(speakerGroup.getCheckedRadioButtonId());
		// Speakerphone is turned on only when the checked button's label is exactly "on".
		boolean isSpeakerEnable = speakerButton.getText().toString().equals("on");
		activity.audioManager.setMode(activity.audioMode);
		// Voice-call volume is always forced to the stream maximum, and flag 0 shows no volume UI.
		activity.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
		activity.audioManager.setSpeakerphoneOn(isSpeakerEnable);

		activity.voxCore.Start_VoxMediaEngine();
	}

}
