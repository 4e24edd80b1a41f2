package org.elvanor.cag.app

import app.reader.settings.TipPageSettings

internal object TipPageSettingsFactory : () -> TipPageSettings {

    /**
     * Returns a new default TipPageSettings on every call, so no instance is shared.
     */
    override fun invoke(): TipPageSettings {
        return TipPageSettings()
    }
}

/** The factory under the name MainActivity's lazy settings use. */
internal val TipPageConfigInitializer = TipPageSettingsFactory
