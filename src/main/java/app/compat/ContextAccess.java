package app.compat;

import android.content.Context;

/** The context calls of API 23 and later that {@link ContextCompat} hands on to. */
final class ContextAccess {
    private ContextAccess() {
    }

    static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    static String getSystemServiceName(Context context, Class<?> serviceClass) {
        return context.getSystemServiceName(serviceClass);
    }
}
