// Stand-in for XAOP's @SingleClick (com.xuexiang:xaop, not served): a plain marker. The aspect that
// drops a quick second tap is not woven here, so the annotation changes nothing at run time.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
