/*
 * Marks a field to be included in a report query string, with key() as the parameter name. Runtime
 * retention lets buildBipUrl find the annotation by reflection.
 */
package com.zalnera.android.ad.vast.bip;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface BipParam {

    String key() default "";
}
