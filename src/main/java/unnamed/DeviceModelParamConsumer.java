package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class DeviceModelParamConsumer implements Consumer<String> {

    public final HashMap params;

    public DeviceModelParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(String deviceModel) {
        // A later value replaces an earlier one; HashMap also stores null.
        params.put("devicemodel", deviceModel);
    }
}
