// Replacement for Crashlytics' breadcrumb receiver of analytics events (crash reporting is not rebuilt).
package app.events

import app.analytics.AnalyticsEventReceiver

interface DefaultEventReceiver : AnalyticsEventReceiver
