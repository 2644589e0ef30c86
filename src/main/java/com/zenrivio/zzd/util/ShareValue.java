/*
 * Lets this package use the base library's ShareValue under its own package name and adds nothing
 * to it.
 */
package com.zenrivio.zzd.util;

public class ShareValue extends com.alveza.baselib.utils.ShareValue {}
