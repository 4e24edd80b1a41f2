package okhttp3;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for OkHttp's RealCall.AsyncCall under the machine-made name app.dao.Dispatcher (a
 * copy of OkHttp's dispatcher) queues: c the response callback, d the calls-per-host counter that
 * calls to one host share, e the call with its client (a, whose a is the dispatcher), event sink
 * (c) and original request (d, whose a.d is the host). OkHttp's own client keeps its own
 * dispatcher, so nothing in the app creates one of these.
 */
public class h0_2 implements Runnable {
    public interface Callback {
        void onFailure(Object call, IOException e);
    }

    public static final class Url {
        public String d;
    }

    public static final class Request {
        public Url a;
    }

    public static final class Client {
        public app.dao.Dispatcher a;
    }

    public static final class Events {
        public void f(IOException e) {
        }
    }

    public static final class Call {
        public Client a;
        public Events c = new Events();
        public Request d;
    }

    public final Callback c;
    public volatile AtomicInteger d = new AtomicInteger(0);
    public final Call e;

    public h0_2(Call call, Callback callback) {
        this.e = call;
        this.c = callback;
    }

    @Override
    public void run() {
        e.a.a.finished(this);
    }
}
