// Stands in for an ad SDK's message class u: only its builder u.a, which collects text.
package com.adcolony.sdk;

public class u {

    public static class a {
        private final StringBuilder text = new StringBuilder();

        /**
         * Appends the part to the message being built.
         */
        public a a(String part) {
            text.append(part);
            return this;
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
