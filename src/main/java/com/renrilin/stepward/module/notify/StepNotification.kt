/*
 * Posts one notification, titled with the app name, under a fixed id on a default-importance
 * channel. Calling show again replaces the shown notification rather than adding a second one.
 */
package com.renrilin.stepward.module.notify

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.renrilin.stepward.R

/** The app's step notification. */
object StepNotification {
    const val ID = 1
    private const val CHANNEL = "step"

    fun show(activity: Activity) {
        val name = activity.getString(R.string.app_name)
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists changes nothing, so each show can create it;
        // channels and this Builder constructor need API 26 or later.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, name, NotificationManager.IMPORTANCE_DEFAULT)
        )
        manager.notify(
            ID,
            Notification.Builder(activity, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(name)
                .build()
        )
    }
}
