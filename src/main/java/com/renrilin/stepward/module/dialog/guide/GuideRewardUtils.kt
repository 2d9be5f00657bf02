/*
 * Stores whether the new user has finished the guide, as one boolean in the private "guide"
 * preferences.
 */
package com.renrilin.stepward.module.dialog.guide

import android.content.Context
import unnamed.AppContext

object GuideRewardUtils {
    const val PREFS = "guide"
    const val KEY_FINISH_GUIDE = "is_finish_guide"

    fun setIsFinishGuide(finished: Boolean) {
        // apply writes to disk in the background, but readers in the same process see the new
        // value at once.
        AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_FINISH_GUIDE, finished).apply()
    }
}
