/*
 * Inherits everything from SignUtils without adding or overriding any members.
 */
package com.zenrivio.zzd.util;

import com.alveza.baselib.utils.SignUtils;

public class CDGJSignUtils extends SignUtils {}
