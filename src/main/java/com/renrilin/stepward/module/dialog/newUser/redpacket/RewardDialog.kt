/*
 * Builds a plain Dialog over the loading screen and binds its message, timer and button to
 * ResultViewModel's live values, which the view model then drives. When canShowAdLive turns true,
 * the dialog plays the reward ad, and completeReward runs when that ad closes. Any value on
 * rewardStateLive dismisses the dialog, and the button hands the click back to the view model.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import android.app.Dialog
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.renrilin.stepward.R
import standin.AdNetwork

/** The new user's reward dialog over the loading screen: it runs [ResultViewModel]'s flow. */
class RewardDialog {

    fun show(activity: LoadingActivity) {
        // Scoped to the activity's store, so every request through the same activity gets this one
        // ResultViewModel.
        val viewModel = ViewModelProvider(activity)[ResultViewModel::class.java]
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_reward)
        val message = dialog.requireViewById<TextView>(R.id.reward_message)
        val timer = dialog.requireViewById<TextView>(R.id.reward_timer)
        val button = dialog.requireViewById<Button>(R.id.reward_button)
        // observeForever ties each observer to no lifecycle, so the views update whether or not
        // the activity is started.
        viewModel.rewardLive.observeForever { message.text = it.message }
        viewModel.visibilityLive.observeForever { timer.visibility = it }
        viewModel.timerTextLive.observeForever { timer.text = it }
        viewModel.buttonTextLive.observeForever { button.text = it }
        viewModel.adFinishedLive.observeForever { button.isEnabled = it }
        viewModel.canShowAdLive.observeForever {
            if (it) {
                AdNetwork.show(
                    activity.getString(R.string.reward_ad_id),
                    onClosed = { viewModel.completeReward() },
                )
            }
        }
        viewModel.rewardStateLive.observeForever { dialog.dismiss() }
        button.setOnClickListener { viewModel.finishGuideAndNotify() }
        // The observers are attached and the dialog shown before the flow starts, so the views
        // receive each value the flow sets.
        dialog.show()
        viewModel.setCurrentType(ResultViewModel.KEY_FIRST)
        viewModel.reportRewardState()
        viewModel.startRewardFlow()
    }
}
