package app.cues;

import app.subtitle.TimedCues;

import com.google.common.collect.ImmutableList;

/** The subtitle cues of a text track over time, as the text renderer asks for them. */
public interface Timeline {
    /** Adds cues; returns whether they are to be shown at timeUs. */
    boolean addCue(TimedCues timedCues, long timeUs);

    ImmutableList getCues(long timeUs);

    long getPreviousEventTime(long timeUs);

    long getNextEventTime(long timeUs);

    /** Drops cues that end before timeUs. */
    void discardTo(long timeUs);

    void clear();
}
