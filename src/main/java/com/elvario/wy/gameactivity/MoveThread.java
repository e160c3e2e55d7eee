/*
 * Background loop that runs until destroy is called, checking every 300 ms while paused and
 * otherwise sleeping so each pass lasts about 50 ms.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;

public class MoveThread extends Thread {

	private boolean run = true;

	private boolean paused = false;

	private PlayMainLayer playL;

	public MoveThread(PlayMainLayer _pl) {
		playL = _pl;
	}

	@Override
	public void run() {
		while (run) {
			try {
				if (paused) {
					sleep(300);
					continue;
				}

				long timeStart = System.currentTimeMillis();

				long timeEnd = System.currentTimeMillis();
				if ((timeEnd - timeStart) < 50) {
					sleep(50 - (timeEnd - timeStart));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void restart() {
		paused = false;
	}

	public void pauseJob() {
		paused = true;
	}

	/**
	 * Clears the loop flag, so the thread exits after its current sleep.
	 */
	public void destroy() {
		run = false;
	}

}
