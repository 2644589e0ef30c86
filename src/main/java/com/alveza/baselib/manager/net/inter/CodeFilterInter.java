/*
 * Returning true for a wrapper code stops ResponseHelper delivering the response.
 */
package com.alveza.baselib.manager.net.inter;

import java.util.Map;

public interface CodeFilterInter {
    boolean filter(String code, Map<String, Object> reqExt);
}
