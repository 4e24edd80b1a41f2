package encoding;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase's JsonDataEncoderBuilder (firebase-encoders-json is not served): the encoders registered per class, the fallback encoder and whether null values are left out. */
public final class BookSyncItem {
    public final Map<Class<?>, Object> encoders = new HashMap<>();
    public final Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNulls;
}
