// Replacement for Crashlytics' receiver of its own ("clx") analytics events (crash reporting is not rebuilt).
package org.elvanor.audio.AudioRoom

import app.analytics.AnalyticsEventReceiver

interface EventSink : AnalyticsEventReceiver
