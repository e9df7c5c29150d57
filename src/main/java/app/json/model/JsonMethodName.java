/*
 * Method annotation that carries a name string and is kept at runtime so reflection can read it;
 * the name defaults to empty.
 */
package app.json.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在方法上的名称，运行时可读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsonMethodName {
    String methodName() default "";
}
