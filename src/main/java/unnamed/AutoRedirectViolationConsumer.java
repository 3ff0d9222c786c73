/*
 * Wraps a web-view URL so that, when run against a callback, it reports an AUTO_REDIRECT ad
 * violation carrying that URL.
 */
package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public final class AutoRedirectViolationConsumer implements Consumer<RichMediaWebView.Callback> {

    /**
     * The URL is fixed when the object is created and passed unchanged with every report.
     */
    public final String url;

    public AutoRedirectViolationConsumer(String url) {
        this.url = url;
    }

    @Override
    public final void accept(RichMediaWebView.Callback callback) {
        callback.onAdViolation("AUTO_REDIRECT", this.url);
    }
}
