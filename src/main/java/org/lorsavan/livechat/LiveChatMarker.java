/*
 * Declares no methods, so implementing it only tags a type.
 */
package org.lorsavan.livechat;

public interface LiveChatMarker {
}
