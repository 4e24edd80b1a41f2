// OkHttp's internal Util under the name the app's decompiled code calls it by: c checks a timeout
// and gives it in milliseconds, i finds the first delimiter. Hands on to okhttp3.internal.Util.
package sl;

import java.util.concurrent.TimeUnit;

public final class c_2 {
    private c_2() {
    }

    public static int c(long timeout, TimeUnit unit) {
        return okhttp3.internal.Util.checkDuration("timeout", timeout, unit);
    }

    public static int i(String input, String delimiters, int startIndex, int endIndex) {
        return okhttp3.internal.Util.delimiterOffset(input, delimiters, startIndex, endIndex);
    }
}
