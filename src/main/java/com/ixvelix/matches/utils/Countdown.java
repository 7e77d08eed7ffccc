package com.ixvelix.matches.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * The handler runs on the main looper, so every onTick and onFinish runs on the main thread. A
 * pausedRemaining above 0 is the only thing that marks the timer as paused.
 */
@SuppressLint("HandlerLeak")
public abstract class Countdown 
{
	/**
     * Elapsed-realtime millis when the countdown should stop.
     */
    private long endTime;

    private final long initialDuration;
    
    /**
     * The interval in millis that the user receives callbacks
     */
    private final long interval;
    
    /**
     * The duration to count down
     */
    private long duration;

    /**
     * boolean representing if the timer should start immediate or not
     */
    private boolean autoStart;
    

    public Countdown(long millisInFuture, long countDownInterval,boolean autoStart) 
    {
    	this.duration = millisInFuture;
    	this.initialDuration = duration;
    	this.interval = countDownInterval;
    	this.autoStart = autoStart;
	}


	/**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    
    /**
     * Cancel the countdown.
     */
    public final void cancel() 
    {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Start the countdown.
     */
    public final synchronized Countdown start() 
    {
        // Drops a running chain of messages, and starts again from the full duration.
        cancel();
        duration = initialDuration;
        if (duration <= 0) 
        {
            onFinish();
        } 
        else 
        {
            // Parks the full duration as paused time. resume() turns it into an end time. If
            // duration is 0 or less, pausedRemaining keeps its old value.
            pausedRemaining = duration;
        }
        // With autoStart false, the timer stays paused until resume() is called.
        if(autoStart)
        {
        	resume(); 
        }
      	return this;
    }
    

    /**
     * Handle message in a loop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) 
    {
        @Override
        public void handleMessage(Message msg) {

            synchronized (Countdown.this) {
                final long millisLeft = getRemaining();

                if (millisLeft <= 0) 
                {
                    // Clears any queued message before onFinish, so no further tick follows the
                    // finish.
                    cancel();
                    onFinish();
                } 
                else if (millisLeft < interval) 
                {
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } 
                else 
                {
                  	final long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + interval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += interval;

                    // With interval 1000 and an onTick taking 2500 ms, delay starts at -1500 and
                    // is raised to 500.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
    
    private static final int MSG = 1;
    private long pausedRemaining;
    
    /**
     * A timer that was never started, or that has finished, has pausedRemaining 0 and so counts as
     * running here.
     */
    public void pause() {
        if (isRunning()) {
          pausedRemaining = getRemaining();
          cancel();
        }
      }
    
    public void resume() {
        if (isPaused()) {
          duration  = pausedRemaining;
          // The end time is taken from now, so time spent paused is not counted.
          endTime   = SystemClock.elapsedRealtime() + duration;
          handler.sendMessage(handler.obtainMessage(MSG));
          pausedRemaining = 0;
        }
      }

      public boolean isPaused() {
        // A pause taken with exactly 0 ms left reads as running.
        return pausedRemaining > 0;
      }
      
      public boolean isRunning() {
          return !isPaused();
        }

      /** Time remaining in milliseconds. */
      public long getRemaining() {
        if (isPaused()) {
          return pausedRemaining;
        }
        long remaining = endTime - SystemClock.elapsedRealtime();
        // Clamped at 0 once the end time has passed.
        return remaining >= 0 ? remaining : 0;
      }
      
      public long getElapsed()
      {
    	  // With 60000 initial and 45000 remaining, this returns 15000.
    	  return initialDuration - getRemaining();
      }
}
