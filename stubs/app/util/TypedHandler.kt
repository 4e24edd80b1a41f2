// The Facebook SDK's install-referrer callback under the merged name the app's copy uses.
package app.util

class TypedHandler(val type: Int)
