/*
 * Carries no fields, so an instance conveys meaning through its type alone.
 */
package app.contact.group

class CollapseAppBarEvent
