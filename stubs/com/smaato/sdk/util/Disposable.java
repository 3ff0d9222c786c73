// Stands in for the ad SDK's Disposable: something to release, collectable with others.
package com.smaato.sdk.util;

import androidx.annotation.NonNull;

import java.util.Collection;

public interface Disposable {
    void addTo(@NonNull Collection<Disposable> disposables);

    void dispose();
}
