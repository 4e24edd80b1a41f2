/*
 * Receives a loader's coded events with their data, and its failure signal.
 */
package app.assets.loader;

import java.io.Serializable;

public abstract interface LoaderCallback
{
  public abstract void onEvent(int code, Serializable data);
  
  public abstract void onFailure();
}
