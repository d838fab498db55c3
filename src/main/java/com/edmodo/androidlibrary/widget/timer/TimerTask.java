package com.edmodo.androidlibrary.widget.timer;

import com.edmodo.app.util.timer.TimerTaskStatus;

/**
 * One timer that {@link TimerClock} runs: created, started, paused, stopped and destroyed by its
 * id; each change of state is sent through {@link #sendTimer(TimerTaskStatus)}.
 */
public interface TimerTask {

    String getTaskId();

    void setTaskId(String taskId);

    void createTimer();

    void startTimer();

    void pauseTimer();

    void stopTimer();

    void destoryTimer();

    /** The state to keep across a recreation of the screen (see {@link TimerClock#persistence}). */
    TimerPersistenceData obtainPersistenceData();

    void sendTimer(TimerTaskStatus status);
}
