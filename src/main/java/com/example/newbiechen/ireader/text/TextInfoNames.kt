package com.example.newbiechen.ireader.text

import app.text.TextInfo
import app.text.TextStylePaint

// The measuring record's fields under the names the paragraph layout uses.

/** The paragraph's characters (empty before the first paragraph). */
internal var TextInfo.mChars: CharArray
    get() = chars ?: CharArray(0)
    set(value) {
        chars = value
    }

/** The paint that measures the spans. */
internal val TextInfo.workPaint: TextStylePaint
    get() = paint
