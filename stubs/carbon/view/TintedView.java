package carbon.view;

/** Carbon (replacement): a view tinted with one colour. */
public interface TintedView {
    void setTint(int color);
}
