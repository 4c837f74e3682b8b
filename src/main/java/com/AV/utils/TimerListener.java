package com.AV.utils;

/**
 * A simple timer listener that reports when is timer elapsed
 * 
 *
 */
public interface TimerListener {
	/**
	 * Called once when the countdown ends. onTick receives the milliseconds that remain.
	 */
	public void TimerFinished();

	public void onTick(long millisUntilFinished);
}
