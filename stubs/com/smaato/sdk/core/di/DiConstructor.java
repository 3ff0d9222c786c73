// Stands in for the ad SDK's DI container, handed to class factories.
package com.smaato.sdk.core.di;

public final class DiConstructor {
}
