/*
 * A marker type with no state, used as the type of TimeRangeView's extra value.
 */
package app.cache.view.model.extra;

public class EmptyMarker {
}
