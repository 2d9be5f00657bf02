/*
 * Chains two ads through AdNetwork callbacks: the open ad first, then the video ad once the open
 * ad closes. The callback objects in this package hold the activity and call back into
 * shouldShowDialog, rewardDialog and finishLoading, which is why those are public. The
 * LoadingViewModel kept in the activity's own ViewModelStore is the state they share. The video
 * ad's reward sets its rewardPending flag, and that flag later decides between the reward dialog
 * and finishing.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import standin.AdNetwork

/**
 * The new user's loading screen and the program's start: it plays the open ad, then the video ad,
 * whose reward opens the reward dialog. The intent extras name the two ads.
 */
class LoadingActivity : Activity(), ViewModelStoreOwner {

    /**
     * A plain Activity is no ViewModelStoreOwner, so the activity implements the interface itself,
     * and ViewModelProvider(this) resolves to this store.
     */
    override val viewModelStore = ViewModelStore()

    private var openAdShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty id rather than null.
        val openId = intent.getStringExtra(EXTRA_OPEN_AD_ID).orEmpty()
        val videoId = intent.getStringExtra(EXTRA_VIDEO_AD_ID).orEmpty()
        AdNetwork.show(
            openId,
            onShown = { OnOpenAdShown(openId, this)() },
            onImpression = OnOpenAdImpression(openId, this),
            onClosed = { showVideoAd(videoId) },
            onFailed = OnOpenAdFailed(openId, this),
        )
    }

    private fun showVideoAd(videoId: String) {
        val viewModel = getViewModel(this)
        AdNetwork.show(
            videoId,
            onShown = { viewModel.updateEcpm(it, videoId) },
            onReward = { viewModel.rewardPending = true },
            onClosed = OnVideoAdClosed(videoId, this),
            onFailed = OnVideoAdFailed(videoId, this),
        )
    }

    fun shouldShowDialog(): Boolean = getViewModel(this).rewardPending

    fun rewardDialog(): RewardDialog? = RewardDialog()

    fun finishLoading() = finish()

    fun setOpenAdShown(shown: Boolean) {
        openAdShown = shown
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the store ends the view models together with the screen.
        viewModelStore.clear()
    }

    companion object {
        const val EXTRA_OPEN_AD_ID = "open_ad_id"
        const val EXTRA_VIDEO_AD_ID = "video_ad_id"

        fun getViewModel(activity: LoadingActivity): LoadingViewModel =
            ViewModelProvider(activity)[LoadingViewModel::class.java]
    }
}
