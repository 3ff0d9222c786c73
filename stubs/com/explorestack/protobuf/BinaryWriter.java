// Stands in for the ad SDK's relocated protobuf BinaryWriter (package-private in protobuf-java):
// a small writer that writes backwards, so a field's length is written after its content.
package com.explorestack.protobuf;

import java.util.Arrays;

public class BinaryWriter {
    private byte[] buffer = new byte[64];
    // Index of the first written byte; bytes fill the buffer from its end.
    private int start = buffer.length;

    public int getTotalBytesWritten() {
        return buffer.length - start;
    }

    public void writeTag(int fieldNumber, int wireType) {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    public void writeVarint32(int value) {
        byte[] bytes = new byte[5];
        int size = 0;
        while ((value & ~0x7F) != 0) {
            bytes[size++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        bytes[size++] = (byte) value;
        if (start < size) {
            byte[] bigger = new byte[buffer.length * 2];
            System.arraycopy(buffer, start, bigger, bigger.length - getTotalBytesWritten(), getTotalBytesWritten());
            start += buffer.length;
            buffer = bigger;
        }
        start -= size;
        System.arraycopy(bytes, 0, buffer, start, size);
    }

    /**
     * The bytes in reading order: the last written come first.
     */
    public byte[] toByteArray() {
        return Arrays.copyOfRange(buffer, start, buffer.length);
    }
}
