package com.alveza.baselib.manager.net.inter;

/**
 * <p>
 * 服务器返回数据解析类定义，继承该接口后通过注释标示符{@link com.alveza.baselib.manager.net.BaseServerDataAttr}
 * 说明包装数据类即可，保证{@link com.alveza.baselib.manager.net.BaseServerDataAttr#successCode()} successCode()的值和
 * {@link com.alveza.baselib.manager.net.BaseServerDataAttrInfo.BaseServerDataCode} 的String返回值相同为成功，否则进入失败统一处理
 * <p>
 * BaseServerDataAttr 标记此类为类的解析。继承后标记属性，存在反射获取值。所以不能抽出成功属性的获得方法。只能继承后写方法。
 * <p>
 * 不继承后默认解析全部的数据
 */

public interface BaseServerInter {

    <T> T isBaseServerData(final String json);
}
