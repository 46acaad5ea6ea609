// Stand-in for XAOP's @MainThread (com.xuexiang:xaop, not served): a plain marker. No weaving; the
// annotated methods are already reached on the UI thread.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MainThread {
}
