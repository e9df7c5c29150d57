/*
 * Empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package app.chat.clear;

public class BackToChatEvent {
}
