// The Facebook SDK's private object stream for the persisted app events file, under the
// machine-made name the app's merged copy uses; classes are read as written.
package com.facebook.appevents

import java.io.InputStream
import java.io.ObjectInputStream

class c_2(input: InputStream) : ObjectInputStream(input)
