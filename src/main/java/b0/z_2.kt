package b0

/** The notification check under its decompiled name; a() tells whether notifications are on. */
typealias z_2 = notification.NotificationChecker
