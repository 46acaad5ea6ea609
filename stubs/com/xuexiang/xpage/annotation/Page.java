// Stand-in for XPage's @Page (com.xuexiang:xpage, not served): marks a page fragment. name is the
// page's title, anim its transition when it is opened; extra is carried for the page to read.
// Kept at run time because XPageFragment and BaseFragment read it.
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
