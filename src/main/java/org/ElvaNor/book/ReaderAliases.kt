package org.elvanor.book

/** Hides the bars again shortly after the reader comes back (unless a menu or dialog is up). */
typealias ResumeRunnable = BookReadDelayedTask

/** Updates the book, then jumps to the searched position (or shows the page without it). */
typealias UpdateBookListener = ReadPositionJumpDialogListener

/** Re-applies the reading theme to the page (kind 2) once the settings change is through. */
typealias ChangeThemeTask = BookReadDelayedTask

/** Whether the analytics SDK may process data here, in the call form the crash upload uses. */
fun com.facebook.internal.Utility.isDataProcessingRestricted(): Boolean = com.facebook.internal.Utility.isDataProcessingRestricted
