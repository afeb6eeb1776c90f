/*
 * Empties both the on-screen log box and the shared static log buffer, so the next log starts from
 * nothing.
 */
package com.kakao.talk.vox;

import android.view.View;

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
