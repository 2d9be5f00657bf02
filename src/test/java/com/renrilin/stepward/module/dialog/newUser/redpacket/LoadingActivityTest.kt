/*
 * Drives LoadingActivity end to end under Robolectric. Before each test, resetApp clears the ad
 * network's held ads and the server's received requests, because both are global and would
 * otherwise leak between tests. The tests check three outcomes: the ads recorded in
 * AdRecordHelper's preferences, the single /ecpm request and its decoded payload, and whether the
 * reward dialog shows or the screen finishes. The last test checks LoadingViewModel's retry limit
 * and readiness against the ads held.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.util.Base64
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.AdNetwork
import standin.AppServer
import unnamed.AdRecordHelper

/** Starts the loading screen as the launcher does, with a fresh ad network and server. */
fun launch(openId: String, videoId: String): LoadingActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), LoadingActivity::class.java)
        .putExtra(LoadingActivity.EXTRA_OPEN_AD_ID, openId)
        .putExtra(LoadingActivity.EXTRA_VIDEO_AD_ID, videoId)
    return Robolectric.buildActivity(LoadingActivity::class.java, intent).setup().get()
}

/**
 * Run first in each setup, so every test starts with no held ads and no received requests.
 */
fun resetApp(): Application {
    val app = RuntimeEnvironment.getApplication()
    // Makes AppContext.get return this application.
    Utils.init(app)
    AdNetwork.clear()
    AppServer.received.clear()
    return app
}

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {
    private lateinit var app: Application

    private fun adsRecorded() =
        app.getSharedPreferences(AdRecordHelper.PREFS, Context.MODE_PRIVATE).getInt(AdRecordHelper.KEY_COUNT, 0)

    private fun ecpmRequests() = AppServer.received.filter { it.path == "/ecpm" }

    @Before
    fun setUp() {
        app = resetApp()
        AdNetwork.hold("open-1", AdNetwork.OPEN, 3.0)
        AdNetwork.hold("video-1", AdNetwork.VIDEO, 12.5)
    }

    @Test
    fun playsBothAdsRecordsReportsAndOpensRewardDialog() {
        val activity = launch("open-1", "video-1")
        // Two records: one from the open ad's impression and one from the video ad's close.
        assertEquals(2, adsRecorded())
        // single fails unless exactly one /ecpm request arrived, since only the video ad's close
        // reports ECPM.
        val body = JsonParser.parseString(ecpmRequests().single().body).asJsonObject
        assertEquals("video-1", body["adSlot"].asString)
        val data = JsonParser.parseString(String(Base64.decode(body["data"].asString, 0))).asJsonObject
        assertEquals("video-1", data["adId"].asString)
        assertEquals(AdNetwork.VIDEO, data["sourceId"].asString)
        assertFalse(data["snowflakeId"].asString.isEmpty())
        // The held ECPM 12.5 arrives as the string "12.5".
        assertEquals("12.5", data["ecpm"].asString)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun emptyOpenAdFinishesWithNothingRecordedOrSent() {
        // Only "open-1" is held, so showing "" fails and OnOpenAdFailed ends the screen before any
        // ad plays.
        assertTrue(launch("", "video-1").isFinishing)
        assertEquals(0, adsRecorded())
        assertEquals(emptyList<AppServer.Request>(), AppServer.received)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun debuggableInstallPlaysAdsButRecordsNone() {
        // The debuggable bit makes BlockChecker block records, so the count stays 0 while the ECPM
        // report and the dialog still happen.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        launch("open-1", "video-1")
        assertEquals(1, ecpmRequests().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, adsRecorded())
    }

    @Test
    fun retryAndReadinessFollowTheHeldAds() {
        AdNetwork.clear()
        val viewModel = LoadingViewModel()
        // With no ad held the limit is 5; it rises to 10 once the backup video, full-screen and
        // backup reward ads below are held.
        assertEquals(5, viewModel.getRetryLimit())
        assertFalse(viewModel.isVideoReady())
        assertFalse(viewModel.isAnyAdReady())

        AdNetwork.hold("backup", AdNetwork.BACKUP_VIDEO, 1.0)
        AdNetwork.hold("full", AdNetwork.FULL_SCREEN, 1.0)
        AdNetwork.hold("reward", AdNetwork.BACKUP_REWARD, 1.0)
        assertEquals(10, viewModel.getRetryLimit())
        assertTrue(viewModel.isVideoReady())
        assertTrue(viewModel.isAnyAdReady())
        // shouldRetryReward turns true only once rewardPending is set.
        assertFalse(viewModel.shouldRetryReward())
        viewModel.rewardPending = true
        assertTrue(viewModel.shouldRetryReward())
    }
}
