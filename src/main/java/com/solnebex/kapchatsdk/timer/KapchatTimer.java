/*
 * Wraps Android's CountDownTimer, running for startTime milliseconds and ticking every interval;
 * start() begins it. onTick is empty, so the listener hears only onTimerEnd.
 */
package com.solnebex.kapchatsdk.timer;

import android.os.CountDownTimer;

public class KapchatTimer extends CountDownTimer {

    IKapchatTimer timerListener;

    public KapchatTimer(long startTime, long interval, IKapchatTimer timerListener) {
        super(startTime, interval);
        this.timerListener = timerListener;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millsUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.timerListener.onTimerEnd();
    }
}
