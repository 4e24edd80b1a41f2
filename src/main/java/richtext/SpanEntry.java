package richtext;

/** A span of a {@link SpannedBuilder}: the span object, where it starts and ends, and its flags. */
final class SpanEntry {
  final int start;
  final Object span;
  final int end;
  final int flags;

  SpanEntry(int start, Object span, int end, int flags) {
    this.start = start;
    this.span = span;
    this.end = end;
    this.flags = flags;
  }
}
