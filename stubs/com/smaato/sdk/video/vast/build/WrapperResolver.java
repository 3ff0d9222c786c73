// Stands in for the ad SDK's VAST wrapper resolver: c takes the result of a wrapper's request.
package com.smaato.sdk.video.vast.build;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastTree;

public class WrapperResolver {

    /**
     * The wrapped document's result completes the wrapper's, so it goes on to the callback.
     */
    public void c(NonNullConsumer<VastResult> callback, VastTree wrapperTree, AdContainer adContainer, VastResult result) {
        callback.accept(result);
    }
}
