/*
 * Writes each received String into the shared map under "connection"; a repeat call overwrites,
 * null is stored as is, and a non-String throws ClassCastException.
 */
package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class ConnectionParamConsumer implements Consumer {
    public final HashMap params;

    public ConnectionParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(Object obj) {
        params.put("connection", (String) obj);
    }
}
