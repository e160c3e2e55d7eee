/*
 * Measures elapsed uptime in milliseconds against a limit. runTime moves only when
 * updateTimeRunning is called, so isTimeOver reports the last update, not the live clock.
 */
package com.elvario.wy.util;

import android.os.SystemClock;

public class TimeTask {
	long time;
	long startTime;
	long runTime;

	public TimeTask(long time) {
		this.time = time;
		startTime = SystemClock.uptimeMillis();
	}

	public void updateTimeRunning() {
		runTime = SystemClock.uptimeMillis() - startTime;
	}

	public boolean isTimeOver() {
		return runTime >= time;
	}

	public void setTime(long t) {
		// The clock then counts on from t: setTime(2000) followed by 500 ms and an update gives a
		// runTime of 2500.
		runTime = t;
		startTime = SystemClock.uptimeMillis() - t;
	}

	public void setClear() {
		// The clock restarts, but runTime keeps its old value until the next update.
		startTime = SystemClock.uptimeMillis();
	}
}
