package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.build.AdContainer;
import com.smaato.sdk.video.vast.build.VastResult;
import com.smaato.sdk.video.vast.build.WrapperResolver;
import com.smaato.sdk.video.vast.model.VastTree;

public final class VastWrapperResultConsumer implements NonNullConsumer<VastResult> {
    public final WrapperResolver resolver;
    public final VastTree vastTree;
    public final AdContainer adContainer;
    public final NonNullConsumer callback;

    public VastWrapperResultConsumer(WrapperResolver resolver, NonNullConsumer callback, VastTree vastTree,
                                     AdContainer adContainer) {
        this.resolver = resolver;
        this.callback = callback;
        this.vastTree = vastTree;
        this.adContainer = adContainer;
    }

    @Override
    public final void accept(@NonNull VastResult vastResult) {
        // The callback is passed first here, even though the constructor takes it second, so any
        // change to the argument order must be made in both places.
        this.resolver.c(this.callback, this.vastTree, this.adContainer, vastResult);
    }
}
