/*
 * Puts each received String into the shared map under "client", replacing any earlier value; a
 * non-String argument fails the cast.
 */
package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.HashMap;

public final class ClientParamConsumer implements Consumer {
    public final HashMap params;

    public ClientParamConsumer(HashMap params) {
        this.params = params;
    }

    @Override
    public final void accept(Object obj) {
        params.put("client", (String) obj);
    }
}
