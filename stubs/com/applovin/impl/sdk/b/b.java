// Stands in for an ad SDK's setting entry b: a named setting with its default value.
package com.applovin.impl.sdk.b;

public class b<T> {
    public final String name;
    public final T defaultValue;

    private b(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static <T> b<T> a(String name, T defaultValue) {
        return new b<>(name, defaultValue);
    }
}
