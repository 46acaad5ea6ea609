// Stand-in for XPage's @Page (com.xuexiang:xpage, not served): a page fragment's title (name) and
// opening transition (anim), kept at run time for XPageFragment; extra is carried for the page.
package com.xuexiang.xpage.annotation;

import com.xuexiang.xpage.enums.CoreAnim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Page {
    String name() default "";

    CoreAnim anim() default CoreAnim.slide;

    int extra() default 0;
}
