package callback

/** The tip settings that the bookcase guide clears when it is dismissed. */
typealias DismissCallback = app.reader.settings.TipPageSettings
