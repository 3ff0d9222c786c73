package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class CarrierParamConsumer implements Consumer<String> {

    public final HashMap params;

    public CarrierParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(String carrier) {
        // A later value replaces an earlier one; HashMap also stores null.
        params.put("carrier", carrier);
    }
}
