/*
 * Base for JSON-backed beans. getSelf and getSelfList parse the text through FastJsonUtil into the
 * runtime class, so a subclass gets back instances or lists of its own type. isNeedFilter reports
 * false here.
 */
package com.alveza.baselib.base.bean;

import com.alveza.baselib.utils.FastJsonUtil;

import java.io.Serializable;
import java.util.List;

public class BaseBean  implements BeanParser, Serializable {

    private String andoridJsonNotParserValue;
    @Override
    public BaseBean getSelf(String json) {
        return FastJsonUtil.getInstance().getBeanFromJson(getClass(), json);
    }

    @Override
    public List getSelfList(String json) {
        return FastJsonUtil.getInstance().getListFromJson(getClass(), json);
    }

    @Override
    public boolean isNeedFilter() {
        return false;
    }

    public String getAndoridJsonNotParserValue() {
        return andoridJsonNotParserValue;
    }

    public void setAndoridJsonNotParserValue(String andoridJsonNotParserValue) {
        this.andoridJsonNotParserValue = andoridJsonNotParserValue;
    }
}
