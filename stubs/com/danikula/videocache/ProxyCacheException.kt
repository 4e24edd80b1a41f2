// Stand-in for the video cache library's error (the library is not served).
package com.danikula.videocache

class ProxyCacheException(message: String, cause: Throwable? = null) : Exception(message, cause)
