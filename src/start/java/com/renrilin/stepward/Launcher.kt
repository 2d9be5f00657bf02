/*
 * A Robolectric test that serves as a runnable entry point. It holds the ads named by system
 * properties, builds the package's launch intent and starts whatever activity the manifest marks
 * as launcher. It then drains the main looper so the ad callbacks run, and while the reward dialog
 * shows it advances the clock a second at a time. At the end it prints whether the screen
 * finished, the recorded-ad count and every request the server received.
 */
package com.renrilin.stepward

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.renrilin.stepward.module.dialog.newUser.redpacket.LoadingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import standin.AdNetwork
import standin.AppServer
import unnamed.AdRecordHelper
import java.util.concurrent.TimeUnit

/**
 * Starts the program under Robolectric as Android's launcher does, with the ad network holding the
 * open ad and the video ad named by -Dopen and -Dvideo, and prints what happens.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        // Sends Logcat output, including LogUtil's lines, to standard output.
        ShadowLog.stream = System.out
        val openId = System.getProperty("open").orEmpty()
        val videoId = System.getProperty("video").orEmpty()
        // Only non-empty ids are held; 3.0 and 12.5 become the ads' ECPM, matching the values the
        // tests expect.
        if (openId.isNotEmpty()) AdNetwork.hold(openId, AdNetwork.OPEN, 3.0)
        if (videoId.isNotEmpty()) AdNetwork.hold(videoId, AdNetwork.VIDEO, 12.5)

        val app = RuntimeEnvironment.getApplication()
        // The !! fails at once if the manifest names no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra(LoadingActivity.EXTRA_OPEN_AD_ID, openId)
            .putExtra(LoadingActivity.EXTRA_VIDEO_AD_ID, videoId)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        println("launching ${screen.simpleName} (open ad '$openId', video ad '$videoId')")
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // Runs the callbacks posted during setup, so the dialog, if any, exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("the reward dialog shows")
            val timer = dialog.requireViewById<TextView>(R.id.reward_timer)
            val button = dialog.requireViewById<Button>(R.id.reward_button)
            // Twelve one-second steps leave room beyond the five-second wait seen in
            // RewardDialogTest; the loop stops at the first second the button is enabled.
            for (second in 1..12) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                println("after ${second}s: timer '${timer.text}', button enabled: ${button.isEnabled}")
                if (button.isEnabled) break
            }
            if (button.isEnabled) println("the button is clicked").also { button.performClick() }
        }
        println("screen finished: ${activity.isFinishing}")
        // Reads the counter under the same preferences name and key that AdRecordHelper writes.
        val recorded = app.getSharedPreferences(AdRecordHelper.PREFS, 0).getInt(AdRecordHelper.KEY_COUNT, 0)
        println("ads recorded: $recorded")
        AppServer.received.forEach { println("the server received ${it.path}: ${it.body}") }
    }
}
