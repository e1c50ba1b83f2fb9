/*
 * Kept at runtime and allowed only on fields, so a reader of a StructLayout class can fetch each
 * field's order by reflection.
 */
package binary.layout.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The position of a field within its {@link StructLayout} structure, counted from 0.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldOrder {
    int order();
}
