// Glide's builder under the machine-made name the app's module hook uses.
package com.bumptech.glide

typealias f_2 = GlideBuilder

// Glide and its request manager under the machine-made names the merged request-manager factories use.
typealias b_2 = Glide
typealias l_2 = RequestManager
