package org.elvanor.arch.app

/** The updater's listener (completed, or canceled) under the name the app's merged callbacks implement. */
typealias CompletionListener = CancelListener
