/*
 * Base for text plugins: every hook is an empty method to override as needed, except loadImage,
 * which each subclass must implement.
 */
package richtext;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import app.dao.Dispatcher;

public abstract class TextPlugin {

  public void configure(Dispatcher registry) {
  }

  public void afterSetText(TextView textView) {
  }

  public void beforeSetText(TextView textView, SpannableStringBuilder builder) {
  }

  public abstract void loadImage(com.bumptech.glide.h target);

  public void onReset() {
  }

  public void onProps(PropertyStore props) {
  }

}
