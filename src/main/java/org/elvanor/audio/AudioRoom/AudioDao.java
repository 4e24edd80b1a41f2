/*
 * Declares an empty interface that AudioTrackDao implements and that adds no methods.
 */
package org.elvanor.audio.AudioRoom;

public interface AudioDao {
}
