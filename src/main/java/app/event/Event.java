/*
 * Immutable pair of a payload and a non-null Priority, compared, hashed and printed by both
 * fields.
 */
package app.event;

import com.google.android.datatransport.Priority;

/**
 * An event payload together with its {@link Priority}.
 */
public final class Event {

  public Event(Object payload, Priority priority) {
    // The payload is not null-checked, but equals and hashCode call methods on it, so a null
    // payload makes them throw NullPointerException.
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }
  public final Object payload;
  public final Priority priority;

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event other = (Event) o;
      return payload.equals(other.payload) && priority.equals(other.priority);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Computes ((1000003*1000003) XOR payload hash) * 1000003, then XORs in the priority hash; int
    // multiplication wraps silently on overflow.
    int h = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
    return priority.hashCode() ^ h;
  }

  @Override
  public final String toString() {
    return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
  }
}
