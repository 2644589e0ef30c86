/*
 * A fastjson map deserializer that turns any exception thrown while parsing a map into a null
 * result instead of passing it on.
 */
package com.alveza.baselib.utils;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.MapDeserializer;

import java.lang.reflect.Type;

public class FJsonMapDeserializer extends MapDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        try {
            return super.deserialze(parser, type, fieldName);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
