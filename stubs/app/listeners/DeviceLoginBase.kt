// The Facebook login button under the name the app's merged copy of its logout confirmation keys
// its crash shield on.
package app.listeners

typealias DeviceLoginBase = com.facebook.login.widget.LoginButton
