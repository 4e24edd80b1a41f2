// OkHttpClient built from the app's f0_2 builder (OkHttp's own builder constructor is internal).
package okhttp3;

public class g0_2 extends OkHttpClient {
    public g0_2(f0_2 builder) {
        super(builder.toBuilder());
    }
}
