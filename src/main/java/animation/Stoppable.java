/*
 * Declares one callback, onStop, for types that can be stopped.
 */
package animation;

public interface Stoppable {
    void onStop();
}
