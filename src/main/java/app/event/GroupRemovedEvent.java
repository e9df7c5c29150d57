/*
 * Event class with no fields, so instances carry no data.
 */
package app.event;

public class GroupRemovedEvent {
}
