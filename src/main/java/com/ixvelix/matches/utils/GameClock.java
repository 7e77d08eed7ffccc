/*
 * Runs one shared countdown timer behind a lazily created singleton and reports time elapsed, not
 * time left, to a Listener. start replaces any running timer with a new one that starts on its
 * own. stop pauses it, so elapsedTime then stays at the value it had reached.
 */
package com.ixvelix.matches.utils;

import android.util.Log;

public class GameClock 
{
	private static GameClock instance = null;
	private static TickTimer timer;
	
	private GameClock()
	{
		Log.i("my_tag","NEW INSTANCE OF CLOCK");
	}
	
	public static GameClock getInstance()
	{
		if(instance == null)
		{
			instance = new GameClock();
		}
		return instance;
	}
	
	/**
	 * The timer field is static, so a later start cancels the earlier timer's pending ticks before
	 * replacing it.
	 */
	public void start(long millis,long interval, Listener listener)
	{
		if(timer != null)
			timer.cancel();
		
		timer = new TickTimer(millis,interval,true,listener);
		timer.start();
	}
	
	public void stop()
	{
		if(timer != null)
			timer.pause();
	}
	
	// Returns the time elapsed since the clock was started.
	public long elapsedTime()
	{
		// The timer is only assigned in start, so start must be called first.
		return timer.getElapsed();
	}
	
	public interface Listener
	{
		public void onTick(long elapsedMillis);
		public void onFinish();
	}
	
	public static class TickTimer extends Countdown
	{
		
		private Listener listener = null;
		
		public TickTimer(long millisInFuture,
				long countDownInterval,boolean autoStart,Listener listener)
		{
			super(millisInFuture, countDownInterval,autoStart);
			this.listener = listener;
		}


		// Countdown hands on the time left; the listeners count the time elapsed.
		@Override
		public void onTick(long millis) 
		{
			if(listener != null)
				listener.onTick(getElapsed());
		}

		@Override
		public void onFinish() 
		{
			if(listener != null)
				listener.onFinish();
		}
	}

}
