package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class GenderParamConsumer implements Consumer<String> {

    public final HashMap params;

    public GenderParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(String gender) {
        // A later value replaces an earlier one; HashMap also stores null.
        params.put("gender", gender);
    }
}
