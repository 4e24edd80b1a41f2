package id;

/** Stand-in for a markup library's entry handler (machine-made name). */
public interface l_2 {
    void a(app.dao.Dispatcher visitor, j_2 registry, e entry);
}
