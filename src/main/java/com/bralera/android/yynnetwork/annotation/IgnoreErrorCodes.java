package com.bralera.android.yynnetwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法上的注解，指定忽略的错误码
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IgnoreErrorCodes {
    /**
     * 忽略的错误码组，默认为-1
     */
    String[] value() default {"-1"};
}
