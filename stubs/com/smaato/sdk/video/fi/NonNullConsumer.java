// Stands in for the ad SDK's consumer of non-null values.
package com.smaato.sdk.video.fi;

import androidx.annotation.NonNull;

public interface NonNullConsumer<T> {
    void accept(@NonNull T value);
}
