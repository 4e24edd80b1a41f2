// The Facebook SDK's FetchedAppSettings under the machine-made name the app's merged callbacks use.
package com.facebook.internal

typealias a0_2 = FetchedAppSettings
