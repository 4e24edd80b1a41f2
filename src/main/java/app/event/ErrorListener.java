/*
 * Callback contract through which a failure is reported as an Exception.
 */
package app.event;

public interface ErrorListener {
  public void onError(Exception e);
}
