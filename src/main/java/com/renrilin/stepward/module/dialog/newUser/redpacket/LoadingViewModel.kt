/*
 * Answers whether video, interstitial, full-screen or reward ads are loaded, and keeps an encoded
 * ECPM payload plus an ad slot for reporting. Call updateEcpm before reportEcpm to send the
 * current ad's data; otherwise the payload built at construction, from empty ids, is sent.
 * buildEcpmJson serializes an EcpmBean with Gson, stamps the current time, and encodes it with the
 * session's user id and token.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import com.renrilin.stepward.module.main.bean.EcpmBean
import com.blizzard.tool.base.viewmodel.AbstractViewModel
import com.google.gson.GsonBuilder

import unnamed.AdInfo
import unnamed.AdState
import unnamed.AppContext
import unnamed.AppInfo
import unnamed.BlockChecker
import unnamed.EcpmReporter
import unnamed.EventReporter
import unnamed.PayloadEncoder
import unnamed.SessionManager
import unnamed.StringDecoder

class LoadingViewModel : AbstractViewModel() {

    /**
     * Set by callers; shouldRetryReward only returns true while this is true.
     */
    var rewardPending = false

    private val reporter = EcpmReporter()

    /** Encoded ECPM payload sent by [reportEcpm]. */
    var ecpmJson: String = buildEcpmJson("", "", "", StringDecoder.decode(""))
        /**
         * Built once at construction, so its timestamp stays fixed until updateEcpm rebuilds it.
         */
        private set

    var adSlot: String = ""
        private set

    /** Allows more retries when [AdState.hasBackupVideoAd] holds. */
    fun getRetryLimit(): Int =
        if (AdState.INSTANCE.hasBackupVideoAd()) 10 else 5

    fun isVideoReady(): Boolean =
        AdState.INSTANCE.let { it.hasVideoAd() || it.hasBackupVideoAd() }

    fun isAnyAdReady(): Boolean =
        AdState.INSTANCE.run {
            hasInterstitialAd() || hasFullScreenAd() || hasRewardAd() || hasBackupRewardAd()
        }

    /** Rebuilds [ecpmJson] from the given ad info, or from empty values when there is none. */
    fun updateEcpm(source: AdInfo?, type: String) {
        adSlot = type
        // A null source falls back to empty ids, and the ecpm value is passed on as its string
        // form.
        ecpmJson = source?.let {
            buildEcpmJson(
                adId = it.getAdId(),
                sourceId = it.getSourceId(),
                snowflakeId = it.getSnowflakeId(),
                ecpm = it.getEcpm().toString(),
            )
        } ?: buildEcpmJson("", "", "", StringDecoder.decode(""))
    }

    fun reportEvent(name: String) {
        EventReporter.report(name, "")
    }

    fun buildEcpmJson(
        adId: String,
        sourceId: String,
        snowflakeId: String,
        ecpm: String,
    ): String {
        val bean = EcpmBean()
        bean.setAdId(adId)
        bean.setSourceId(sourceId)
        bean.setSnowflakeId(snowflakeId)
        bean.setEcpm(ecpm)
        bean.setTimestamp(System.currentTimeMillis().toString())
        // Without a session, the user id and token become empty strings and encoding still goes
        // ahead.
        val userId = SessionManager.getInstance().getSession()?.getUserId().orEmpty()
        val token = SessionManager.getInstance().getSession()?.getToken().orEmpty()
        val rawJson = GsonBuilder().disableHtmlEscaping().create()
            .toJson(bean)
        return PayloadEncoder.getInstance().encode(
            rawJson,
            StringDecoder.decode(""),
            userId,
            token,
        )
    }

    fun isNotBlocked(): Boolean =
        !BlockChecker.INSTANCE.isBlocked(
            AppInfo.query(AppContext.get()),
        )

    /**
     * A reward or backup reward ad must be loaded and a reward must still be pending.
     */
    fun shouldRetryReward(): Boolean =
        AdState.INSTANCE.run { hasRewardAd() || hasBackupRewardAd() } &&
            rewardPending

    /** Sends [ecpmJson] together with [adSlot]. */
    fun reportEcpm() {
        // Sends the slot from the last updateEcpm call, or an empty slot if none was made.
        reporter.report(ecpmJson, adSlot)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: String =
            StringDecoder.decode("")
        @JvmField
        val PLACEHOLDER: String =
            StringDecoder.decode("")
    }
}
