/*
 * Stores each received String under "kws" in the map shared with its creator, overwriting any
 * previous keywords value.
 */
package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class KeywordsParamConsumer implements Consumer {
    public final HashMap params;

    public KeywordsParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(Object obj) {
        params.put("kws", (String) obj);
    }
}
