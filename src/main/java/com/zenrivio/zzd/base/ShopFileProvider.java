/*
 * Empty FileProvider subclass, giving the app a provider class of its own.
 */
package com.zenrivio.zzd.base;

import androidx.core.content.FileProvider;

public class ShopFileProvider extends FileProvider  {

}
