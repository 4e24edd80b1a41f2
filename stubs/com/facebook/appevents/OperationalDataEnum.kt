// The kinds of operational data of app events (newer Facebook SDK than the served 16.3):
// in-app purchase parameters is the one kind the app's event code uses.
package com.facebook.appevents

enum class OperationalDataEnum {
    IAPParameters
}
