package org.elvanor.arch.app

/** The app's Glide request manager (what Glide.with gives) under the generated API's name. */
typealias AppGlideRequests = AppRequestManager
