/*
 * Contract for beans that build themselves, or lists, from JSON text.
 */
package com.alveza.baselib.base.bean;

import java.util.List;

/**
 * @ClassName: BeanParser
 */
public interface BeanParser {
    BaseBean getSelf(String json);

    List getSelfList(String json);

    boolean isNeedFilter();
}
