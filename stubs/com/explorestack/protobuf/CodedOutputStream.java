// Stands in for the ad SDK's relocated protobuf CodedOutputStream: wraps protobuf-java's.
package com.explorestack.protobuf;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Unlike protobuf's CodedOutputStream, this only creates and flushes; writes go through the
 * wrapped output.
 */
public final class CodedOutputStream {
    final com.google.protobuf.CodedOutputStream output;

    private CodedOutputStream(com.google.protobuf.CodedOutputStream output) {
        this.output = output;
    }

    public static CodedOutputStream newInstance(OutputStream stream) {
        return new CodedOutputStream(com.google.protobuf.CodedOutputStream.newInstance(stream));
    }

    public void flush() throws IOException {
        output.flush();
    }
}
