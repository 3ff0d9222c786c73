// Stands in for the ad SDK's HttpURLConnection helpers: only the release of a held connection.
package com.smaato.sdk.core.network.execution;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicReference;

public final class HttpUrlConnections {

    /**
     * Takes the connection out of the reference and disconnects it, so it is released once.
     */
    public static void ensureConnectionResourcesReleased(AtomicReference<HttpURLConnection> reference) {
        HttpURLConnection connection = reference.getAndSet(null);
        if (connection != null) {
            connection.disconnect();
        }
    }
}
