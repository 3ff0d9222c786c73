package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class DimensionParamConsumer implements Consumer<String> {

    public final HashMap params;

    public DimensionParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(String dimension) {
        // A later value replaces an earlier one; HashMap also stores null.
        params.put("dimension", dimension);
    }
}
