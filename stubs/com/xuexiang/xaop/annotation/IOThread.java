// Stand-in for XAOP's @IOThread (com.xuexiang:xaop, not served): a plain marker. No weaving moves the
// method to another thread; it runs on the thread that calls it.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface IOThread {
}
