/*
 * One shared VoxCore, created once at class load with DebugVoxActivity.appendLog as its log
 * callback; getVoxCore always returns that same instance.
 */
package com.kakao.talk.vox.manager;

import com.kakao.talk.vox.DebugVoxActivity;
import com.kakao.vox.jni.VoxCore;

/**
 * Holds the media engine and writes its events to the shared debug log.
 */
public class VoxManager {
	private static final VoxManager instance = new VoxManager();
	private final VoxCore voxCore = new VoxCore(DebugVoxActivity::appendLog);

	public static VoxManager getInstance() {
		return instance;
	}

	public VoxCore getVoxCore() {
		return voxCore;
	}
}
