package appconfig

/** Build switches of the app. */
object AppFlags {
    /** This build runs the live chat service (LiveChatUtils starts and stops it). */
    const val chatServiceEnabled: Boolean = true
}
