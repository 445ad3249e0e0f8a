/*
 * Marks a method with both Java and Kotlin runtime retention, so its name value can be read by
 * reflection while the program runs. It is limited to methods and functions, so it cannot be
 * placed on classes or fields.
 */
package com.liulishuo.flutter_center.channel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * @param name 方法名，需要跟调用一致
 */
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FUNCTION)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FlutterFunction {
    String name();
}
