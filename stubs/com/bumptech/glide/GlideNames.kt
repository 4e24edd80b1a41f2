// Glide's builder under the machine-made name the app's module hook uses.
package com.bumptech.glide

typealias f_2 = GlideBuilder
