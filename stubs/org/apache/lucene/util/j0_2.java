// Lucene's IOUtils under its decompiled name (j0_2), which the served Lucene jar doesn't hold; only the
// rethrow richtext.PropertyStore.releaseAll calls.
package org.apache.lucene.util;

public final class j0_2 {
  private j0_2() {
  }

  /** IOUtils.rethrowAlways: throws the given failure as it is, checked or not. */
  public static void j(Throwable t) {
    j0_2.<RuntimeException>sneakyThrow(t);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
