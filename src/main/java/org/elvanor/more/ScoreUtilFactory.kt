/*
 * Stateless factory that returns a new AppScoreManager on each call, so it can be passed to lazy.
 */
package org.elvanor.more

import org.elvanor.more.util.AppScoreManager

object ScoreUtilFactory : () -> AppScoreManager {

    override fun invoke(): AppScoreManager {
        return AppScoreManager()
    }
}
