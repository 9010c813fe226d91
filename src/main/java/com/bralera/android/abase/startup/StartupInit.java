/*
 * Runtime annotation on types that sets how a startup initializer runs: a start type (synchronous
 * by default), an override class (Unit.class by default) and an integer priority (0 by default).
 */
package com.bralera.android.abase.startup;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Unit;

/**
 * 启动初始化注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StartupInit
{
    StartType initType() default StartType.INIT_TYPE_SYNC;

    Class<?> override() default Unit.class;

    /**
     * 优先级
     */
    int priority() default 0;
}
