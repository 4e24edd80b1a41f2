// Stand-in for the Facebook SDK's flag that its login is set up on a screen, under the name the
// login screen sets; the served SDK keeps no such flag and needs none.
package sdk

object SdkFlags {
    @JvmStatic
    var loginEnabled = false
}
