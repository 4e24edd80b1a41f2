package callback;

/** A node of the rich-text tree that a {@link richtext.Applier} is registered for and handed. */
public interface Callback {
}
