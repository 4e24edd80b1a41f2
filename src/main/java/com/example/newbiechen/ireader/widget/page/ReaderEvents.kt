package com.example.newbiechen.ireader.widget.page

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs the reader event [name] with [params]. */
internal fun FirebaseAnalytics.a(params: Bundle, name: String) = logEvent(name, params)
