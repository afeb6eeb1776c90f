/*
 * Maps the text of the picked spinner entry to an audio mode through DebugVoxActivity.getModeValue
 * and stores it on the activity.
 */
package com.kakao.talk.vox;

import android.view.View;
import android.widget.AdapterView;

final class ModeSelectedListener implements AdapterView.OnItemSelectedListener {

	final DebugVoxActivity activity;

	ModeSelectedListener(DebugVoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The mode is chosen by the entry's text rather than its position.
		activity.audioMode = DebugVoxActivity.getModeValue(parent.getItemAtPosition(position).toString());
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
