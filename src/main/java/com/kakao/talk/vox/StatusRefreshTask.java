/*
 * A repeating task that refreshes the stream and jitter-buffer stats while the engine is running.
 */
package com.kakao.talk.vox;

final class StatusRefreshTask implements Runnable {

	final DebugVoxActivity activity;

	StatusRefreshTask(DebugVoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.voxCore != null && activity.voxCore.IsStarted_VoxMediaEngine()) {
			DebugVoxActivity.updateStreamStats(activity);
			DebugVoxActivity.updateJitterBufferStats(activity);
		}
		// Reposts itself every time, even when the engine is stopped, so polling goes on until it
		// is removed from the handler.
		activity.handler.postDelayed(this, activity.refreshIntervalMs);
	}
}
