// Stands in for the ad SDK's relocated protobuf GeneratedMessageV3: only its static string
// helpers, handed on to protobuf-java.
package com.explorestack.protobuf;

import com.google.protobuf.ByteString;

import java.io.IOException;

public abstract class GeneratedMessageV3 {

    /**
     * Size of a string field's value without its tag; the value is a String or a ByteString.
     */
    public static int computeStringSizeNoTag(Object value) {
        if (value instanceof String) {
            return com.google.protobuf.CodedOutputStream.computeStringSizeNoTag((String) value);
        }
        return com.google.protobuf.CodedOutputStream.computeBytesSizeNoTag((ByteString) value);
    }

    public static void writeString(CodedOutputStream output, int fieldNumber, Object value) throws IOException {
        if (value instanceof String) {
            output.output.writeString(fieldNumber, (String) value);
        } else {
            output.output.writeBytes(fieldNumber, (ByteString) value);
        }
    }
}
