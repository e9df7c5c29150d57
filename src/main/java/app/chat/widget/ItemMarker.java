/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package app.chat.widget;

public interface ItemMarker {
}
