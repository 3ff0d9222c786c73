/*
 * A single shared instance, holding no state, that turns off the progress indicator on the
 * StaticImageAdContentView it receives; a null argument throws NullPointerException.
 */
package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ui.StaticImageAdContentView;

public final class HideProgressConsumer implements Consumer {

    public static final HideProgressConsumer INSTANCE = new HideProgressConsumer();

    private HideProgressConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ((StaticImageAdContentView) obj).showProgressIndicator(false);
    }
}
