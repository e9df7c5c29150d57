/*
 * Declares no fields or methods, so an instance carries no data and can stand where a type is
 * required but nothing needs to be held.
 */
package app.bean;

public class EmptyModel {
}
