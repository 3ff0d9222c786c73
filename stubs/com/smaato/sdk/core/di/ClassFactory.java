// Stands in for the ad SDK's DI ClassFactory: builds an object from the container.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor diConstructor);
}
