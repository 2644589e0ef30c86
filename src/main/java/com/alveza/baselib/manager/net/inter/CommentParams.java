/*
 * Adds shared parameters to a RequestData and returns the resulting request.
 */
package com.alveza.baselib.manager.net.inter;

import com.alveza.baselib.manager.net.RequestData;

/**
 * Request对象通用参数注入
 *
 */
public interface CommentParams {
    RequestData addParams(RequestData requesData);
}
