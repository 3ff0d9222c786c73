// Stands in for the ad SDK's relocated protobuf Value: wraps protobuf-java's Value.
package com.explorestack.protobuf;

/**
 * Unlike protobuf's Value, which also holds strings, booleans, lists and structs, this stub sets
 * and reads only numbers.
 */
public final class Value {
    final com.google.protobuf.Value value;

    Value(com.google.protobuf.Value value) {
        this.value = value;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public double getNumberValue() {
        return value.getNumberValue();
    }

    public static final class Builder {
        private final com.google.protobuf.Value.Builder builder = com.google.protobuf.Value.newBuilder();

        public Builder setNumberValue(double number) {
            builder.setNumberValue(number);
            return this;
        }

        public Value build() {
            return new Value(builder.build());
        }
    }
}
