/*
 * Groups three field-level marker annotations, kept at runtime so reflection can find the code,
 * message and result fields of a response class.
 */
package com.alveza.baselib.manager.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 文件描述：标记返回json中各字段的注解
 */

public class BaseServerDataAttrInfo {

    /**
     * Carries no values; reflection only checks whether a field has it.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BaseServerDataCode {
    }


    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BaseServerDataMsg {
    }

    /**
     * 标记返回结果字段
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BaseServerDataResult {
    }

}
