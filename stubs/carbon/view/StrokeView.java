package carbon.view;

/** Carbon (replacement): a view drawing an outline stroke of one colour. */
public interface StrokeView {
    void setStroke(int color);
}
