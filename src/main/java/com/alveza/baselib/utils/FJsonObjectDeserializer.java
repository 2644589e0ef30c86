/*
 * A fastjson object deserializer that returns null whenever the standard Java object
 * deserialization throws, so a bad field yields null rather than an exception.
 */
package com.alveza.baselib.utils;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.JavaObjectDeserializer;

import java.lang.reflect.Type;

public class FJsonObjectDeserializer extends JavaObjectDeserializer {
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
