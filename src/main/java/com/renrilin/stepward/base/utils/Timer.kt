/*
 * Runs a once-a-second countdown as a coroutine in the caller's scope and returns its Job wrapped
 * in a TimerJob, which can cancel it.
 */
package com.renrilin.stepward.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.TimerJob

object Timer {
    /** Ticks once a second in [scope], from [seconds] down to 1, then calls [onFinish]. */
    fun countdown(
        seconds: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onFinish: () -> Unit,
    ): TimerJob = TimerJob(
        scope.launch {
            // With seconds 3 it ticks 3, 2, 1 and finishes three seconds after launch; with zero
            // or less the loop is skipped and onFinish runs at once.
            for (sec in seconds downTo 1) {
                onTick(sec)
                delay(1000)
            }
            onFinish()
        }
    )
}
