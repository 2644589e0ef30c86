/*
 * Annotation kept at run time and placed on fields, so its single int value can be read by
 * reflection; the value is 0 when omitted.
 */
package com.alveza.baselib.manager.shapedrawable.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Shape {
    int value() default 0;
}
