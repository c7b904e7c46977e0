// Stand-in for qingmei2's RxImagePicker (not served), under its obfuscated names.
package com.qingmei2.rximagepicker.d.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a picker method that takes its image from the gallery.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface a_2 {
}
