/*
 * Stand-in for the vivo push SDK's PushConfig (com.vivo.push, not served by any registry): the
 * settings PushClient.initialize takes.
 */
package com.vivo.push;

/**
 * Whether the user agreed to the push privacy statement.
 */
public class PushConfig {

    private final boolean agreePrivacyStatement;

    private PushConfig(boolean agreePrivacyStatement) {
        this.agreePrivacyStatement = agreePrivacyStatement;
    }

    public boolean isAgreePrivacyStatement() {
        return agreePrivacyStatement;
    }

    public static class Builder {

        private boolean agreePrivacyStatement;

        public Builder agreePrivacyStatement(boolean agreePrivacyStatement) {
            this.agreePrivacyStatement = agreePrivacyStatement;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(agreePrivacyStatement);
        }
    }
}
