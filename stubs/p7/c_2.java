package p7;

/** Stand-in for the analytics transport library's InstanceFactory (machine-made name): a the instance it holds. */
public class c_2 implements b_2 {
    public final Object a;

    public c_2(Object instance) {
        this.a = instance;
    }

    @Override
    public Object get() {
        return a;
    }
}
