package app.subtitle;

import androidx.media3.common.text.Cue;

import com.google.common.collect.ImmutableList;

/**
 * Cues shown from startTime until endTime, in microseconds; an unset end keeps them until the
 * next cues.
 */
public final class TimedCues {
    public final ImmutableList<Cue> cues;
    public final long startTime;
    public final long endTime;

    public TimedCues(ImmutableList<Cue> cues, long startTime, long endTime) {
        this.cues = cues;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
