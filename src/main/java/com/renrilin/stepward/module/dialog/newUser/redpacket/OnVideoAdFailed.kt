/*
 * When the video ad fails, this logs its id with the pending-reward flag. It takes the same
 * dialog-or-finish branch as a close, but records nothing and reports no ECPM.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import unnamed.LogUtil
import unnamed.StringDecoder

class OnVideoAdFailed(
    private val videoId: String,
    private val activity: LoadingActivity
) : () -> Unit {

    override fun invoke() {
        LogUtil.log(StringDecoder.decode("") + videoId + StringDecoder.decode("") + activity.shouldShowDialog(), StringDecoder.decode(""))
        if (activity.shouldShowDialog()) {
            activity.rewardDialog()?.show(activity)
        } else {
            activity.finishLoading()
        }
    }
}
