/*
 * Drives a new-user red packet reward dialog by exposing Live fields that the view observes and by
 * setting them through two timed stages. startRewardFlow goes straight to resumeRewardFlow when
 * either ad switch is off. Otherwise it starts a 5-step ad timer, and when that timer ends it
 * dismisses the dialog and calls notifyAdComplete unless isDone was set first. notifyAdComplete
 * turns loading on and resumes the flow, which runs a second 5-step countdown that writes timer
 * text and ends by setting adFinishedLive. Type-dependent labels, toasts and event parameters
 * compare currentType, as stored by setCurrentType, against KEY_FIRST.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import android.view.View
import androidx.lifecycle.viewModelScope
import com.renrilin.stepward.base.utils.Timer
import com.renrilin.stepward.module.dialog.guide.GuideRewardUtils
import com.renrilin.stepward.module.main.bean.NewPeopleReward
import com.renrilin.stepward.module.notify.StepNotification
import com.blankj.utilcode.util.ActivityUtils
import com.blizzard.tool.base.live.Live
import com.blizzard.tool.base.viewmodel.AbstractViewModel
import org.json.JSONObject
import unnamed.AdConfig
import unnamed.BackHelper
import unnamed.EventReporter
import unnamed.GuideCompletionHandler
import unnamed.LogUtil
import unnamed.StringDecoder
import unnamed.TimerJob
import unnamed.ToastHelper

class ResultViewModel : AbstractViewModel() {

    companion object {
        @JvmField
        val KEY_FIRST: String = StringDecoder.decode("")
        @JvmField
        val KEY_SECOND: String = StringDecoder.decode("")
    }

    val helper: BackHelper = BackHelper()
    /**
     * Captured once from helper when the view model is built, so views observe the helper's reward
     * Live through this field.
     */
    val rewardLive: Live<NewPeopleReward> = helper.rewardLive
    private var adTimerJob: TimerJob? = null
    /**
     * Set only by cancelAdTimer and completeReward and never reset here; once true, the ad timer's
     * finish neither dismisses nor resumes the flow.
     */
    private var isDone: Boolean = false
    private var currentType: String = ""
    /**
     * Holds the second-stage countdown, separate from adTimerJob, so cancelling the ad timer
     * leaves this countdown running.
     */
    private var timerJob: TimerJob? = null
    fun getTypeLabel(): String = if (isFirstType()) StringDecoder.decode("") else StringDecoder.decode("")

    /**
     * 统一处理 reward 奖励状态 埋点
     */
    fun reportRewardState() {
        try {
            val paramsJson = JSONObject()
            // The value is 1 when currentType equals KEY_FIRST and 2 for any other value.
            paramsJson.put(StringDecoder.decode(""), if (isFirstType()) 1 else 2)

            EventReporter.report(
                StringDecoder.decode(""),
                paramsJson.toString()
            )
        } catch (e: Exception) {
            StringDecoder.decode("") + e.message
        }

    }

    fun setLoading(loading: Boolean) {
        loadingLive.value = loading
    }


    // 类型标记
    private fun isFirstType(): Boolean = currentType == KEY_FIRST

    // 信号状态
    val firstKeyLive = Live<Boolean>()
    val secondKeyLive = Live<Boolean>()

    // 具体玩法
    val adFinishedLive = Live<Boolean>()
    val visibilityLive = Live<Int>()
    val timerTextLive = Live<String>()
    val buttonTextLive = Live<String>()

    // Toast
    val toastLive = Live<Pair<String, Boolean>>()

    // 奖励状态
    val rewardStateLive = Live<Int>()
    val canShowAdLive = Live<Boolean>()

    // 弹窗动作
    val dismissLive = Live<Boolean>()
    val loadingLive = Live<Boolean>()


    // 错误重试
    fun onRetry() {
        trackEvent(StringDecoder.decode(""))
        EventReporter.report(StringDecoder.decode(""), "")
    }

    // 初始化
    fun startRewardFlow() {
        visibilityLive.value = View.VISIBLE
        timerTextLive.value = StringDecoder.decode("")
        buttonTextLive.value = StringDecoder.decode("")

        // Both switches must be on for the ad stage; if either is off, the countdown stage starts
        // at once and canShowAdLive and loading are left untouched.
        if (!(AdConfig.isAdEnabled() && AdConfig.isRewardAdEnabled())) {
            resumeRewardFlow()
            return
        }


        canShowAdLive.value = true
        startAdTimer()
        setLoading(false)
    }

    // 隐藏倒计时区域
    fun hideRewardViews() {
        visibilityLive.value = View.GONE
        timerTextLive.value = StringDecoder.decode("")
        buttonTextLive.value = StringDecoder.decode("")
    }

    fun setCurrentType(type: String) {
        currentType = type
        // KEY_FIRST is checked before KEY_SECOND; a type matching neither is still stored but
        // posts no signal and no toast.
        if (type == KEY_FIRST) {
            firstKeyLive.value = true
            showToast(StringDecoder.decode(""))
        } else if (type == KEY_SECOND) {
            secondKeyLive.value = true
            showToast(StringDecoder.decode(""))
        }
    }

    fun startAdTimer() {
        // onFinish reads isDone at the moment the timer ends, so a call to cancelAdTimer or
        // completeReward before then suppresses the dismissal and the second resume.
        adTimerJob = Timer.countdown(
            5,
            viewModelScope,
            onTick = { sec ->
                LogUtil.log(StringDecoder.decode("") + sec + StringDecoder.decode(""), StringDecoder.decode(""))
            },
            onFinish = {
                if (!isDone) {
                    dismissLive.value = true; // 通知关闭弹窗
                    LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    notifyAdComplete()

                }
            }
        )
    }

    private fun notifyAdComplete() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
        // Loading is switched on before the countdown stage; within this class only
        // startRewardFlow sets it back to false.
        setLoading(true)

        resumeRewardFlow()
    }

    fun showToast(message: String) {
        ToastHelper.show(message)
    }

    fun showTypeToast() {
        ToastHelper.show(if (isFirstType()) StringDecoder.decode("") else StringDecoder.decode(""))
    }

    fun cancelAdTimer() {
        // isDone is set before the cancel, so the finish branch stays off even when adTimerJob is
        // still null.
        isDone = true
        adTimerJob?.cancel()
    }

    /**
     * 根据开关开启倒计时，否则修改倒计时文案
     */
    fun resumeRewardFlow() {
        if (AdConfig.isCountdownEnabled()) {
            startCountdown()
        } else {
            timerTextLive.value = StringDecoder.decode("")
        }
    }

    /**
     * 开启计时
     */
    private fun startCountdown() {
        timerJob = Timer.countdown(
            5,
            viewModelScope,
            onTick = { sec ->
                LogUtil.log(StringDecoder.decode("") + sec + StringDecoder.decode(""))
                timerTextLive.value = StringDecoder.decode("") + sec + StringDecoder.decode("")
            },
            onFinish = {
                timerJob?.cancel()
                adFinishedLive.value = true
                showToast(StringDecoder.decode(""))
            }
        )
    }

    fun showMessage(title: String = "", message: String = "") {
        // title only selects the third argument, 1 when non-empty and 0 otherwise; its text is not
        // passed on, and the first argument is always 0.
        helper.showMessage(0, message, if (title != "") 1 else 0)
    }

    /**
     * 标记完成并结束广告计时
     */
    fun completeReward(finish: Boolean = true) {
        // Setting isDone first keeps a later ad-timer finish from calling notifyAdComplete a
        // second time; with finish false the ad timer keeps ticking but its finish does nothing.
        isDone = true
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""))
        notifyAdComplete()
        if (finish) {
            adTimerJob?.cancel()
        }
    }

    /**
     * 发送 toast
     */
    fun postToast(rewardId: String) {
        // The flag is true for every type except the first type.
        toastLive.value = rewardId to !isFirstType()
    }

    /**
     * 跟踪埋点
     */
    private fun trackEvent(event: String) {
        EventReporter.report(event, "")
    }

    /**
     * 完成全部流程
     */
    fun finishGuideAndNotify() {
        trackEvent(StringDecoder.decode(""))
        GuideRewardUtils.setIsFinishGuide(true)
        // The notification and guide handling run only when a top activity exists; the finish flag
        // and rewardStateLive = 0 are set either way.
        ActivityUtils.getTopActivity()?.let {
            StepNotification.show(it)
            GuideCompletionHandler.handle(it)
        }
        rewardStateLive.value = 0
    }
}
