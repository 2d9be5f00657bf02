/*
 * Drives the reward dialog opened after both ads play, stepping the main looper's clock to follow
 * its countdown. Each test uses a different AdConfig switch or held reward ad, and checks the
 * timer text and the button's enabled state. The first test clicks the button and checks what the
 * click leaves behind: the guide flag, the step notification and the finished screen. The last
 * test calls ResultViewModel directly to check the events sent and the message posted.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.renrilin.stepward.R
import com.renrilin.stepward.module.dialog.guide.GuideRewardUtils
import com.renrilin.stepward.module.main.bean.NewPeopleReward
import com.renrilin.stepward.module.notify.StepNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.AdNetwork
import standin.AppServer
import unnamed.AdConfig
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RewardDialogTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = resetApp()
        AdNetwork.hold("open-1", AdNetwork.OPEN, 3.0)
        AdNetwork.hold("video-1", AdNetwork.VIDEO, 12.5)
    }

    /**
     * commit writes before returning, so the switch is in place before launch reads it.
     */
    private fun switch(key: String, on: Boolean) =
        app.getSharedPreferences(AdConfig.PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, on).commit()

    private fun Dialog.timer() = requireViewById<TextView>(R.id.reward_timer).text.toString()

    private fun Dialog.button() = requireViewById<Button>(R.id.reward_button)

    /**
     * Each step moves the main looper's clock one second and runs what falls due.
     */
    private fun seconds(n: Int) = repeat(n) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    @Test
    fun countdownEnablesButtonWhoseClickEndsTheFlow() {
        // With ads off, the button stays disabled through four seconds and enables at the fifth.
        switch("ad_enabled", false)
        val activity = launch("open-1", "video-1")
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(dialog.button().isEnabled)
        seconds(4)
        assertFalse(dialog.button().isEnabled)
        seconds(1)
        assertTrue(dialog.button().isEnabled)

        // One click sets the guide flag, posts the step notification, finishes the screen and
        // dismisses the dialog.
        dialog.button().performClick()
        assertTrue(
            app.getSharedPreferences(GuideRewardUtils.PREFS, Context.MODE_PRIVATE)
                .getBoolean(GuideRewardUtils.KEY_FINISH_GUIDE, false)
        )
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertNotNull(notifications.getNotification(StepNotification.ID))
        assertTrue(activity.isFinishing)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rewardAdCloseResumesCountdownAtOnce() {
        // Holding the reward ad lets its show run and close during launch, so the timer reads 5
        // with no clock step.
        AdNetwork.hold(app.getString(R.string.reward_ad_id), AdNetwork.REWARD, 5.0)
        launch("open-1", "video-1")
        assertEquals("5", ShadowDialog.getLatestDialog().timer())
    }

    @Test
    fun withoutRewardAdTheAdTimerResumesCountdown() {
        launch("open-1", "video-1")
        val dialog = ShadowDialog.getLatestDialog()
        // With no reward ad held, the timer stays empty for four seconds and reads 5 after the
        // fifth.
        seconds(4)
        assertEquals("", dialog.timer())
        seconds(1)
        assertEquals("5", dialog.timer())
    }

    @Test
    fun countdownSwitchOffRunsNoCountdown() {
        switch("ad_enabled", false)
        switch("countdown_enabled", false)
        launch("open-1", "video-1")
        // With both switches off, ten seconds pass and the button never enables.
        seconds(10)
        assertFalse(ShadowDialog.getLatestDialog().button().isEnabled)
    }

    @Test
    fun reportsReachServerAndMessagePostsToRewardLive() {
        val viewModel = ResultViewModel()
        viewModel.reportRewardState()
        viewModel.onRetry()
        // reportRewardState and onRetry together send three events.
        assertEquals(listOf("/event", "/event", "/event"), AppServer.received.map { it.path })
        assertTrue(AppServer.received[0].body.contains("1"))

        // showMessage goes through postValue, so the looper is idled before reading; the result
        // carries code 0 and type 1, and the title is not part of it.
        viewModel.showMessage("title", "well done")
        ShadowLooper.idleMainLooper()
        assertEquals(NewPeopleReward(0, "well done", 1), viewModel.rewardLive.value)
    }
}
