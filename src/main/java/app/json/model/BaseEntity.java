/*
 * Empty abstract base type, with no fields or methods, for model classes to extend.
 */
package app.json.model;

public abstract class BaseEntity {
}
