package com.alveza.baselib.base.bean;

/**
 * Carries a response body that is neither a JSON object nor an array as plain text.
 */
public class StringBean extends BaseBean {

    /**
     * The raw body text, not parsed; null until setData is called.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
