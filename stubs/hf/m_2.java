package hf;

/** Stand-in for kotlin-reflect's StorageManager (machine-made name); not rebuilt. */
public interface m_2 {
}
