package carbon.beta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Carbon (replacement): the chart view; the code only redraws it. */
public class ChartView extends View {
    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
