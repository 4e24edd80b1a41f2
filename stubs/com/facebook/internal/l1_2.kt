// The Facebook SDK's WebDialog under the machine-made name the app's merged click handler uses.
package com.facebook.internal

typealias l1_2 = WebDialog
