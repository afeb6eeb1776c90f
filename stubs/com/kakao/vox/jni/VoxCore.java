/*
 * Stand-in for the native media engine, which is not rebuilt here. It keeps the engine's state:
 * started or not, the audio properties by index, and the speaker (0) and mic (1) levels, which are
 * properties 15 and 16. While started, its stats are counters of its own: 20 ms frames since the
 * start, all sent and received on loopback, none lost.
 */
package com.kakao.vox.jni;

import android.os.Build;
import android.os.SystemClock;

public class VoxCore {

	public interface EventListener {
		void onEvent(String event);
	}

	private final EventListener listener;
	private final String[] properties = {"5004", "127.0.0.1", "5004", "0", "0", "128", "60", "1", "5", "3",
			String.valueOf(Build.VERSION.SDK_INT), "0", "0", "0", "0", "0", "0", "1", "0"};
	private boolean started;
	private long startedAt;

	public VoxCore(EventListener listener) {
		this.listener = listener;
	}

	public int Start_VoxMediaEngine() {
		started = true;
		startedAt = SystemClock.elapsedRealtime();
		listener.onEvent("engine started, remote " + properties[1] + ":" + properties[2]);
		return 0;
	}

	public int Stop_VoxMediaEngine() {
		started = false;
		listener.onEvent("engine stopped");
		return 0;
	}

	public boolean IsStarted_VoxMediaEngine() {
		return started;
	}

	public String GetAudioProperty_VoxMediaEngine(int index) {
		return properties[index];
	}

	public int SetAudioProperty_VoxMediaEngine(int index, String value) {
		properties[index] = value;
		return 0;
	}

	public int AdjustLevel_VoxMediaEngine(int type, int level) {
		properties[15 + type] = String.valueOf(level);
		return 0;
	}

	/** rx loss %, rx jitter, rx received, rx lost, rx discarded, the same five for tx, and the rtt. */
	public String GetStreamStat_VoxMediaEngine() {
		long frames = frames();
		return started ? "0/0/" + frames + "/0/0/0/0/" + frames + "/0/0/0" : "";
	}

	/** burst, prefetch, size, average, min and max delay, average burst, lost, discarded, empty. */
	public String GetJBStat_VoxMediaEngine() {
		String latency = properties[6];
		return started ? "0/" + properties[17] + "/" + latency + "/" + latency + "/" + latency + "/" + latency + "/0/0/0/0" : "";
	}

	private long frames() {
		return (SystemClock.elapsedRealtime() - startedAt) / 20;
	}
}
