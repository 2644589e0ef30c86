/*
 * Screens response codes for the network layer; the 401 and 503 cases only break, so every code,
 * matched or not, yields false.
 */
package com.zenrivio.zzd.base;

import com.alveza.baselib.manager.net.inter.CodeFilterInter;

import java.util.Map;

public class CodeFilter implements CodeFilterInter {
    @Override
    public boolean filter(String code, Map<String,Object> params) {

        switch (code){
            case "401":
                break;
            case "503":
                break;
        }

        return false;
    }
}
