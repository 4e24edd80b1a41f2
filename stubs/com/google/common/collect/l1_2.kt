// Guava's ImmutableList.Builder under the machine-made name the app's copy of media3 uses.
package com.google.common.collect

typealias l1_2<E> = ImmutableList.Builder<E>
