// Where an app-event parameter goes (newer Facebook SDK than the served 16.3): custom data,
// operational data, or both.
package com.facebook.appevents

enum class ParameterClassification {
    CustomData,
    OperationalData,
    CustomAndOperationalData
}
