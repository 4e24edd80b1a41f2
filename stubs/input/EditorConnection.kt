// The emoji library's input-connection wrapper contract (internal there), under the name the
// emoji deletion helper uses: the framework's input connection.
package input

typealias EditorConnection = android.view.inputmethod.InputConnection
