package services

import android.content.Context

object SystemServiceHelper {
    @JvmStatic
    fun getNotificationManager(context: Context): Any? = context.getSystemService(Context.NOTIFICATION_SERVICE)
}
