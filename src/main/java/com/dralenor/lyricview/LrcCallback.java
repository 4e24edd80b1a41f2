/*
 * Empty interface with no methods.
 */
package com.dralenor.lyricview;

public interface LrcCallback {
}
