/*
 * A configuration type with no state; an instance carries meaning only through its type.
 */
package app.cache.view.model;

public class EmptyConfig {
}
