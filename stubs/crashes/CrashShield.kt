// The Facebook SDK's crash shield under the name the app's merged copy of its model manager (app.room.cursor.ViewHelpers) uses.
package crashes

typealias CrashShield = com.facebook.internal.instrument.crashshield.CrashShieldHandler
