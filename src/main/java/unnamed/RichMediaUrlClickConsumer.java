package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public final class RichMediaUrlClickConsumer implements Consumer<RichMediaWebView.Callback> {

    public final String url;

    public RichMediaUrlClickConsumer(String url) {
        this.url = url;
    }

    @Override
    public final void accept(RichMediaWebView.Callback callback) {
        // The URL is fixed when the object is created and passed unchanged with every report.
        callback.onUrlClicked(this.url);
    }
}
