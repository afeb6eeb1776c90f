/*
 * Writes the AEC type picked in a spinner into the activity's aecType field.
 */
package com.kakao.talk.vox;

import android.view.View;
import android.widget.AdapterView;

/**
 * Takes the AEC type from the spinner position: 0→1, 1→0, 2→2, 3→3, 4→-1, the inverse of onResume.
 */
final class AecSelectedListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Looked up by spinner position, so the spinner must have at most five entries; a sixth
	 * position would throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] AEC_TYPES = {1, 0, 2, 3, -1};

	final DebugVoxActivity activity;

	AecSelectedListener(DebugVoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.aecType = AEC_TYPES[position];
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
