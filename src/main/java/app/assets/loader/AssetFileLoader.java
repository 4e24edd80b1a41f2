/*
 * Holds the state for loading one named file: the callback and the executor that events are posted
 * on, the target File, and a byte key chosen by the running Android release. openAssetStream opens
 * an asset through its file descriptor and reports a compressed asset to the callback, while
 * postCallback hands a coded event to the executor.
 */
package app.assets.loader;

import android.content.res.AssetManager;
import android.os.Build;

import androidx.media3.exoplayer.v0_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader
{
  public final Executor callbackExecutor;
  public final LoaderCallback callback;
  public byte[] buffer;
  public final File file;
  public final String fileName;
  public DownloadManagerImpl[] header;
  public final byte[] key;
  public boolean ready = false;
  
  public AssetFileLoader(AssetManager assetManager, Executor executor, LoaderCallback loaderCallback, String fileName, File file)
  {
    this.callbackExecutor = executor;
    this.callback = loaderCallback;
    this.fileName = fileName;
    this.file = file;
    int sdk = Build.VERSION.SDK_INT;
    byte[] version = null;
    // The bytes depend on the platform release; other releases get none.
    if ((sdk >= 24) && (sdk <= 33))
    {
      switch (sdk)
      {
      case 24:
      case 25:
        version = BookSyncItem.f;
        break;
      case 26:
        version = BookSyncItem.e;
        break;
      case 27:
        version = BookSyncItem.d;
        break;
      case 28:
      case 29:
      case 30:
        version = BookSyncItem.c;
        break;
      case 31:
      case 32:
      case 33:
        version = BookSyncItem.b;
        break;
      default:
        break;
      }
    }
    // Null on releases below 24 or above 33, so code reading key must allow for a missing value.
    this.key = version;
  }
  
  public final FileInputStream openAssetStream(AssetManager assetManager, String name)
    throws IOException
  {
    try
    {
      // openFd works only for assets stored uncompressed in the package; for a compressed one it
      // throws FileNotFoundException.
      return assetManager.openFd(name).createInputStream();
    }
    catch (FileNotFoundException e)
    {
      String message = e.getMessage();
      // Only a failure that mentions compression reaches onFailure; any other missing asset
      // returns null with no callback.
      if ((message != null) && (message.contains("compressed"))) {
        this.callback.onFailure();
      }
    }
    return null;
  }
  
  /**
   * Wraps this loader, the code and the data in a v0_2 task and runs it on callbackExecutor rather
   * than on the caller's thread.
   */
  public final void postCallback(int code, Serializable data)
  {
    v0_2 task = new v0_2(this, code, data, 1);
    this.callbackExecutor.execute(task);
  }
}
