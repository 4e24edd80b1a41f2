/*
 * One ArrayList in items serves several uses, chosen by how the object is built and which methods
 * are called. As a Timeline it holds TimedCues sorted by start time. It can also hold d_2 entries
 * ordered by a.b, or HandlerEntry objects searched by type, or arbitrary objects added by append
 * and addAllFrom. Each method casts elements to its own type, so mixing uses throws
 * ClassCastException. Type 2 leaves items null until addSorted or appendAll creates the list.
 */
package app.registry;

import com.caverock.androidsvg.d_2;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import com.bumptech.glide.load.ResourceEncoder;
import app.cues.Timeline;
import app.subtitle.TimedCues;
import androidx.media3.common.util.Assertions;

/**
 * A list shared by several uses: timed cues ordered by start time, style rules ordered by
 * specificity, handler entries and spread elements.
 */
public final class CueTimeline extends java.lang.Object implements Timeline {public final int type;

  // Marks a cue without an end time.
  private static final long TIME_UNSET = -9223372036854775807L;

 public void append(Object trace) {
      items.add(trace);
  }
  public ArrayList items;

  public CueTimeline(int initialSize) {
      type = 1;
      items = new ArrayList(initialSize);
  }
  /**
   * A linear scan inserts before the first element whose a.b is strictly greater, so equal keys
   * keep insertion order. For example, with keys [1,3,3], a new 3 goes last and a new 2 goes to
   * index 1.
   */
  public void addSorted(d_2 trace) {
      // Creates the list lazily, for the type-2 case where the constructor left it null.
      if (items == null) {
          items = new ArrayList();
      }
      for (int i = 0; i < items.size(); i++) {
          if (((d_2) items.get(i)).a.b > trace.a.b) {
              items.add(i, trace);
              return;
          }
      }
              items.add(trace);
  }
  /**
   * Merges by calling addSorted for each source item, so the result stays ordered whatever order
   * the source is in; the cost is the source size times the scan length.
   */
  public void appendAll(CueTimeline trace) {
      if (trace.items == null) {
          return;
      }
      if (items == null) {
          items = new ArrayList(trace.items.size());
      }
      for (d_2 i : (ArrayList<d_2>) trace.items) {
          addSorted(i);
      }
  }
  /**
   * Null adds nothing, while unsupported types throw UnsupportedOperationException. The Collection
   * test comes before the Iterable test, so collections take the bulk addAll path. items must
   * already be non-null.
   */
  public void addAllFrom(Object traces) {
    if (traces == null) return;
    // Only arrays of references match Object[]; a primitive array such as int[] falls through to
    // the exception.
    if (traces instanceof Object[]) {
      final Object[] spread = (Object[])traces;
      if (spread.length > 0) {
        // Grows the backing array once before the bulk add instead of growing it repeatedly.
        this.items.ensureCapacity(this.items.size() + spread.length);
        Collections.addAll(this.items, spread);
      }
    } else if (traces instanceof Collection) {
      this.items.addAll((Collection<? extends Object>) traces);
    } else if (traces instanceof Iterable) {
      for (Object trace: (Iterable<Object>) traces) {
        this.items.add(trace);
      }
    } else if (traces instanceof Iterator) {
      final Iterator<Object> it = (Iterator<Object>)traces;
      while (it.hasNext()) {
        this.items.add(it.next());
      }
    } else {
      throw new UnsupportedOperationException("Don't know how to spread " + traces.getClass());
    }
  }
  public CueTimeline(int type, byte unused) {
      this.type = type;
      switch (type) {
          case 2:
              items = null;
              break;
          case 3:
              items = new ArrayList();
              break;
          default:
              items = new ArrayList();
      }
    }
    	@Override
    	public ImmutableList getCues(long timeUs) 
    {
        // The index counts the cues that start at or before timeUs, and only the last of these is
        // consulted. For example, with cues [0–5] and [10–unset] at time 7, the index is 1; cue 0
        // ended at 5, so the result is empty.
        int index = findCueIndex(timeUs);
        if (index == 0) {
            return ImmutableList.of();
        }

        TimedCues lastTimedCues = (TimedCues) items.get(index - 1);
        return lastTimedCues.endTime == TIME_UNSET || timeUs < lastTimedCues.endTime
            ? lastTimedCues.cues
            : ImmutableList.of();
    }


	@Override
	public long getPreviousEventTime(long timeUs) {
        // With cues [0–5] and [10–unset], time 3 returns 5 because cue 0's end lies between 3 and
        // 10, while time 7 returns 10. Past all starts, the method returns the last cue's end if
        // it is still ahead, else Long.MIN_VALUE.
        if (items.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (timeUs < ((TimedCues) items.get(0)).startTime) {
            return ((TimedCues) items.get(0)).startTime;
        }
        for (int i = 1; i < items.size(); i++) {
            TimedCues timedCues = (TimedCues) items.get(i);
            if (timeUs < timedCues.startTime) {
                TimedCues previousTimedCues = (TimedCues) items.get(i - 1);
                if (previousTimedCues.endTime != TIME_UNSET && previousTimedCues.endTime > timeUs && previousTimedCues.endTime < timedCues.startTime) {
                    return previousTimedCues.endTime;
                }
                return timedCues.startTime;
            }
        }
        TimedCues lastTimedCues = (TimedCues) com.google.common.collect.Iterables.getLast(items);
        return lastTimedCues.endTime != TIME_UNSET && timeUs < lastTimedCues.endTime
            ? lastTimedCues.endTime
            : Long.MIN_VALUE;
    }

 
	@Override
	public long getNextEventTime(long timeUs) {
        // Returns TIME_UNSET when the list is empty or timeUs is before the first start. With cues
        // [0–5] and [10–unset], time 3 gives 0, time 7 gives 5, time 10 gives 10, and time 12
        // gives 10 because the last end is unset.
        if (items.isEmpty() || timeUs < ((TimedCues) items.get(0)).startTime) {
            return TIME_UNSET;
        }
        for (int i = 1; i < items.size(); i++) {
            long cueStartTime = ((TimedCues) items.get(i)).startTime;
            if (timeUs == cueStartTime) {
                return cueStartTime;
            }
            if (timeUs < cueStartTime) {
                TimedCues previousTimedCues = (TimedCues) items.get(i - 1);
                return previousTimedCues.endTime == TIME_UNSET || previousTimedCues.endTime > timeUs
                    ? previousTimedCues.startTime
                    : previousTimedCues.endTime;
            }
        }
        TimedCues lastTimedCues = (TimedCues) com.google.common.collect.Iterables.getLast(items);
        return lastTimedCues.endTime == TIME_UNSET || timeUs < lastTimedCues.endTime
            ? lastTimedCues.startTime
            : lastTimedCues.endTime;
    }

	@Override
	public void clear() {
        items.clear();
    }

	@Override
	public boolean addCue(TimedCues timedCues, long timeUs) {
        // readyToRender starts true if the cue is active at timeUs. It is cleared when the scan
        // passes an existing cue that has already started by timeUs. For example, with starts
        // [0,8], adding start 5 at time 9 inserts at index 1 and returns false.
        long startTime = timedCues.startTime;

        // The start time must be set; checkArgument throws IllegalArgumentException otherwise.
        Assertions.checkArgument(startTime != TIME_UNSET);
        boolean readyToRender = startTime <= timeUs && (timedCues.endTime == TIME_UNSET || timeUs < timedCues.endTime);
        // Insert, maintaining the time order of the cues. Cues with equal times are kept in the
        // order that they were inserted.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (startTime >= ((TimedCues) items.get(i)).startTime) {
                items.add(i + 1, timedCues);
                return readyToRender;
            }
            else if( ((TimedCues) items.get(i)).startTime <= timeUs ){
            readyToRender = false;
            }
        }
        // Reached only when the new start is earlier than every existing start, or when the list
        // is empty.
        items.add(0, timedCues);
        return readyToRender;
    }

	@Override
	public void discardTo(long timeUs) {

        // Removes every cue that starts at or before timeUs, including one that may still be
        // active. With starts [0,5,10] and time 5, the index is 2, so the first two cues go in a
        // single subList clear.
        int index = findCueIndex(timeUs);
        if (index > 0) {
            items.subList(0, index).clear();
        }
    }

    /** Finds the index of the first cue starting after the given time, or the size of the list otherwise. */
    public int findCueIndex(long timeUs) {
        // On a list sorted by start, the result equals the number of cues starting at or before
        // timeUs. For example, starts [0,5,10] at time 5 give 2.
        for (int i = 0; i < items.size(); i++) {
            TimedCues timedCues = (TimedCues) items.get(i);
            if (timeUs < timedCues.startTime) {
                return i;
            }
        }
        return items.size();
    }


    
  /**
   * Returns the handler of the first HandlerEntry whose type equals the argument or is a supertype
   * of it, so registration order decides which one wins when several match. Returns null when none
   * match.
   */
  public synchronized ResourceEncoder findHandler(Class<?> type) 
  {
    for (int i = 0, size = items.size(); i < size; i++) {
      HandlerEntry entry = (HandlerEntry) items.get(i);
      if (entry.type.isAssignableFrom(type)) {
        return entry.handler;
      }
    }

    return null;
  }


/**
 * For type 2, the method prints each d_2 followed by a newline, or an empty string while items is
 * null. Every other type falls back to Object.toString.
 */
@Override
public String toString() {
String str;
    switch (type) {
        default:
            return super.toString();
        case 2:
        if (items == null) {
            str = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (d_2 trace : (ArrayList<d_2>) items) {
                sb.append(trace.toString());
                sb.append('\n');
            }
            str = sb.toString();
        }
        return str;}
    }
}
