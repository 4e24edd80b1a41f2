/*
 * Holds two shared AudioLrcLoader instances in static fields, each built with the argument 17.
 */
package com.dralenor.lyricview;

import org.elvanor.audio.AudioRoom.AudioLrcLoader;

public abstract class RoomHolder {

    public static final AudioLrcLoader room = new AudioLrcLoader(17);

    public static final AudioLrcLoader animator = new AudioLrcLoader(17);

}
