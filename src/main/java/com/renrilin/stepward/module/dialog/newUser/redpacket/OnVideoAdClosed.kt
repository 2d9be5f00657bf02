/*
 * When the video ad closes, this records it as watched unless records are blocked and reports its
 * ECPM. It then opens the reward dialog if a reward is pending, or else ends the loading screen.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import unnamed.AdRecordHelper
import unnamed.LogUtil
import unnamed.StringDecoder

class OnVideoAdClosed(
    private val videoId: String,
    private val activity: LoadingActivity
) : () -> Unit {

    override fun invoke() {
        LogUtil.log(StringDecoder.decode("") + videoId + StringDecoder.decode("") + activity.shouldShowDialog(), StringDecoder.decode(""))
        if (LoadingActivity.getViewModel(activity).isNotBlocked()) {
            AdRecordHelper.INSTANCE.record()
        }
        // Runs whether or not records are blocked; the debuggable test still expects one ECPM
        // request.
        LoadingActivity.getViewModel(activity).reportEcpm()
        if (activity.shouldShowDialog()) {
            activity.rewardDialog()?.show(activity)
        } else {
            activity.finishLoading()
        }
    }
}
