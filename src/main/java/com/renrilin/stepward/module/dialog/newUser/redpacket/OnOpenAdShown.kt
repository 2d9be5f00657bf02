/*
 * When the open ad shows, logs its id and sets the loading screen's open-ad flag.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import unnamed.LogUtil
import unnamed.StringDecoder

class OnOpenAdShown(
    private val openId: String,
    private val activity: LoadingActivity
) : () -> Unit {

    override fun invoke() {
        LogUtil.log(StringDecoder.decode("") + openId + StringDecoder.decode(""), StringDecoder.decode(""))
        activity.setOpenAdShown(true)
    }
}
