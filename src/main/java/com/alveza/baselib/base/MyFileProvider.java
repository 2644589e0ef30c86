package com.alveza.baselib.base;

import androidx.core.content.FileProvider;

/**
 * @ClassName: MyFileProvider
 * @Description: 文件共享相关
 */
public class MyFileProvider extends FileProvider {
}
