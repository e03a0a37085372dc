/*
 * Callbacks for a countdown: one per tick with the milliseconds remaining, and one at the end.
 */
package com.solnebex.kapchatsdk.timer;

public interface IKapchatTimer {
    void onTimerEnd();

    void onTimerTick(long millsUnitUtilFinished);
}
