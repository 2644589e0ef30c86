/*
 * Bean that keeps JSON unparsed. getSelf wraps the whole text in a new JsonBean, getSelfList
 * returns a list of exactly one such bean, and isNeedFilter reports true.
 */
package com.alveza.baselib.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: JsonBean
 */
public class JsonBean extends BaseBean {

    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public BaseBean getSelf(String json) {
        JsonBean bean = new JsonBean();
        bean.setJson(json);
        return bean;
    }

    @Override
    public List getSelfList(String json) {
        List list = new ArrayList();
        JsonBean bean = new JsonBean();
        bean.setJson(json);
        list.add(bean);
        return list;
    }

    @Override
    public boolean isNeedFilter() {
        return true;
    }

}
