/*
 * CountDownTimer that forwards each tick and the finish to a TimerListener; stop cancels the
 * countdown and drops the listener, so any callback still delivered is ignored.
 */
package com.AV.utils;

import android.os.CountDownTimer;

public class eAlimTimer extends CountDownTimer {

	private TimerListener listener = null;



	public eAlimTimer(TimerListener listener,long millisInFuture, long countDownInterval){
		super(millisInFuture,countDownInterval);
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		if(listener != null){
			listener.TimerFinished();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(listener != null){
			listener.onTick(millisUntilFinished);
		}
	}

	public void stop(){
		super.cancel();
		listener = null;

	}

}
