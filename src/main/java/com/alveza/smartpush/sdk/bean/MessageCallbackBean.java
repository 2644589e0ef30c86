/*
 * An empty serializable bean that has no fields and no methods.
 */
package com.alveza.smartpush.sdk.bean;

import java.io.Serializable;

public class MessageCallbackBean implements Serializable {
}
