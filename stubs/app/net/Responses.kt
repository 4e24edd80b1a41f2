// Replacement for an HTTP library's response contracts that the app's merged copy (app.tasks.TaskHolder kind 17)
// forwards: a response, the one it records the status code on, and the listener told of both.
package app.net

interface Response {
    val code: Int
}

class MutableResponse : Response {
    override var code: Int = 0
}

interface ResponseListener {
    fun onResponse(response: Response)

    fun onResponseCode(code: Int)
}
