package org.elvanor.arch.app

import cat.ereza.customactivityoncrash.config.CaocConfig

// The crash screen settings under the names BaseApp copies them by (the library keeps them as
// is/set pairs).

internal var CaocConfig.enabled: Boolean
    get() = isEnabled
    set(value) {
        isEnabled = value
    }

internal var CaocConfig.showErrorDetails: Boolean
    get() = isShowErrorDetails
    set(value) {
        isShowErrorDetails = value
    }

internal var CaocConfig.showRestartButton: Boolean
    get() = isShowRestartButton
    set(value) {
        isShowRestartButton = value
    }

internal var CaocConfig.logErrorOnRestart: Boolean
    get() = isLogErrorOnRestart
    set(value) {
        isLogErrorOnRestart = value
    }

internal var CaocConfig.trackActivities: Boolean
    get() = isTrackActivities
    set(value) {
        isTrackActivities = value
    }
