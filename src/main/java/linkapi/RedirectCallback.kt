package linkapi

import com.blankj.utilcode.util.ThreadUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Answer of a short link request made without following redirects: the link it points to (the
 * Location header, else the address asked) goes to [onResult] on the main thread. A failed request
 * gives nothing.
 */
class RedirectCallback : Callback {
    var onResult: ((String) -> Unit)? = null

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        val target = response.header("Location") ?: response.request.url.toString()
        response.close()
        ThreadUtils.runOnUiThread { onResult?.invoke(target) }
    }
}
