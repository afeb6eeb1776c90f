package com.kakao.talk.vox;

import android.view.View;

/**
 * Empties the log box and the shared log behind it.
 */
final class ClearLogClickListener implements View.OnClickListener {

	final DebugVoxActivity activity;

	ClearLogClickListener(DebugVoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.logBox.clearText();
		DebugVoxActivity.logBuffer.setLength(0);
	}
}
