package org.elvanor.more

/** The About screen's delayed update-check step, under the name the update callback used for it. */
typealias UpdateCheckTask = ActionRunnable
