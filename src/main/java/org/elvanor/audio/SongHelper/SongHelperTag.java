/*
 * Empty marker interface that declares no methods.
 */
package org.elvanor.audio.SongHelper;

public interface SongHelperTag {
}
