package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

/**
 * Stores each accepted value in the shared map under "mnn", overwriting earlier values.
 */
public final class MnnParamConsumer implements Consumer<String> {

    public final HashMap params;

    public MnnParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(String mnn) {
        params.put("mnn", mnn);
    }
}
