/*
 * Ignores whatever it is given, so it can follow any outcome, and passes the AtomicReference
 * shared with its creator to HttpUrlConnections.ensureConnectionResourcesReleased on every call.
 */
package unnamed;

import com.smaato.sdk.core.network.execution.HttpUrlConnections;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectionReleaseConsumer implements Consumer {
    public final AtomicReference reference;

    public ConnectionReleaseConsumer(AtomicReference reference) {
        this.reference = reference;
    }

    @Override
    public final void accept(Object obj) {
        HttpUrlConnections.ensureConnectionResourcesReleased(reference);
    }
}
