/*
 * A type-level annotation, kept at runtime so reflection can read the successCode string declared
 * on a response class.
 */
package com.alveza.baselib.manager.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文件描述：标记返回数据类的成功状态码
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseServerDataAttr {
    String successCode();
}
