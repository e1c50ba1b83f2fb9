/*
 * Declares an empty configuration type with no fields or behavior of its own.
 */
package app.window.param;

public class ViewConfig {

}
