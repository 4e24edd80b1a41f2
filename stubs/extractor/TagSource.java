// Stand-in for the media extractor's track output under the machine-made name the FLV tag readers
// take; the readers only keep it.
package extractor;

public interface TagSource {
}
