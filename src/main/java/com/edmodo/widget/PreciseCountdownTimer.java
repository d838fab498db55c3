/*
 * Countdown timer that subtracts a fixed interval from the remaining time on each handler callback
 * and reports ticks and completion on the main thread. start resets the remaining time and
 * schedules the first tick one interval later. The runnable reschedules itself until the remaining
 * time reaches zero or below, then stops and reports a final tick and the finish.
 */
package com.edmodo.widget;

import android.os.Handler;
import android.os.Looper;

public class PreciseCountdownTimer {

    private long mTotalTime;
    private long mInterval;
    private long mRemainingTime;
    private PreciseCountdownTimerCallback mCallback;
    /**
     * Bound to the looper of the thread that constructs the timer; this handler drives the
     * countdown, while the callbacks are posted to the main looper.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mRemainingTime -= mInterval;

            // The countdown ends when time reaches or passes zero: a total of 1000 with steps of
            // 300 ticks 700, 400 and 100, then reports -200 and finishes.
            if (mRemainingTime > 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onPreciseTimerTick(
                                mRemainingTime);
                    }
                });

                mHandler.postDelayed(this, mInterval);
            } else {
                stop();

                // Reports the last tick and the finish on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onPreciseTimerTick(mRemainingTime);
                        mCallback.onPreciseTimerFinished();
                    }
                });
            }
        }
    };

    public interface PreciseCountdownTimerCallback {
        public void onPreciseTimerTick(long remainingTime);
        public void onPreciseTimerFinished();
    }

    public PreciseCountdownTimer(long totalTime, long interval,
            PreciseCountdownTimerCallback callback) {

        if (totalTime <= 0) {
            throw new IllegalArgumentException(
                    "Total time must be greater than 0.");
        }

        if (interval <= 0) {
            throw new IllegalArgumentException(
                    "Interval must be greater than 0.");
        }

        if (callback == null) {
            throw new IllegalStateException(
                    "Must implement PreciseCountdownTimerCallback.");
        }

        mTotalTime = totalTime;
        mInterval = interval;
        mCallback = callback;
    }

    public void start() {
        // Clearing any pending run first means a repeated start restarts the countdown instead of
        // running two chains.
        mHandler.removeCallbacks(mRunnable);
        mRemainingTime = mTotalTime;
        mHandler.postDelayed(mRunnable, mInterval);
    }

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }

}
