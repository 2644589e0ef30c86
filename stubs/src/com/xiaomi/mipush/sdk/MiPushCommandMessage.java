/*
 * Stand-in for the Xiaomi push SDK's MiPushCommandMessage (com.xiaomi.mipush.sdk, not served by
 * any registry): the result of a command such as "register" or "set-alias".
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * A command, its arguments (for "register": the registration id) and its result code (0 for
 * success).
 */
public class MiPushCommandMessage implements Serializable {

    private String command;
    private List<String> commandArguments;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }
}
