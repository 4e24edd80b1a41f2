package services

/**
 * Marks the audio module as present; callers only test whether it is registered.
 */
interface AudioService
