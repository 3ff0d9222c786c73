// Stands in for the ad SDK's relocated protobuf Struct: wraps protobuf-java's Struct.
package com.explorestack.protobuf;

/**
 * Keeps only a few of protobuf's Struct methods; each one hands on to protobuf-java's Struct,
 * whose rules apply unchanged.
 */
public final class Struct {
    final com.google.protobuf.Struct struct;

    Struct(com.google.protobuf.Struct struct) {
        this.struct = struct;
    }

    public static Builder newBuilder() {
        return new Builder(com.google.protobuf.Struct.newBuilder());
    }

    public static Builder newBuilder(Struct prototype) {
        return new Builder(com.google.protobuf.Struct.newBuilder(prototype.struct));
    }

    public Value getFieldsOrThrow(String key) {
        return new Value(struct.getFieldsOrThrow(key));
    }

    public static final class Builder {
        private final com.google.protobuf.Struct.Builder builder;

        Builder(com.google.protobuf.Struct.Builder builder) {
            this.builder = builder;
        }

        public Builder putFields(String key, Value value) {
            builder.putFields(key, value.value);
            return this;
        }

        public Builder mergeFrom(Struct other) {
            builder.mergeFrom(other.struct);
            return this;
        }

        public Struct buildPartial() {
            return new Struct(builder.buildPartial());
        }
    }
}
