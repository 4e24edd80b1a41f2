// The span factory richtext.PropertyStore.registerHandler files under a node class (Markwon-style rich-text
// rendering); nothing in the app registers or calls one, so it has no members.
package handler;

public interface PropertyHandler {
}
