/*
 * Declares one operation that applies itself using a Dispatcher and a Callback.
 */
package richtext;

import callback.Callback;
import app.dao.Dispatcher;

public interface Applier {

  void apply(Dispatcher dispatcher, Callback easing);
}
