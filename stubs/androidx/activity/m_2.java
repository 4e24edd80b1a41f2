package androidx.activity;

/** activity internal (ComponentActivity's fully-drawn report executor, machine-made name): the report task {@link #c} still to run. */
public final class m_2 {
    public Runnable c;
}
