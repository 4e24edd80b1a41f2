// Glide's classes under the machine-made names the app's merged request-manager factories use.
package com.bumptech.glide

typealias b_2 = Glide
typealias l_2 = RequestManager
