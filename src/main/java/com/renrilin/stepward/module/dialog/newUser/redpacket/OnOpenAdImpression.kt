/*
 * On the open ad's impression, logs its id and adds one to the watched-ad count unless the loading
 * view model reports records blocked.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import unnamed.AdRecordHelper
import unnamed.LogUtil
import unnamed.StringDecoder

class OnOpenAdImpression(
    private val openId: String,
    private val activity: LoadingActivity
) : () -> Unit {

    override fun invoke() {
        LogUtil.log(StringDecoder.decode("") + openId + StringDecoder.decode(""), StringDecoder.decode(""))
        if (LoadingActivity.getViewModel(activity).isNotBlocked()) {
            AdRecordHelper.INSTANCE.record()
        }
    }
}
