// Stands in for the ad SDK's relocated protobuf DescriptorProtos: hands on to protobuf-java's.
package com.explorestack.protobuf;

import com.google.protobuf.Descriptors;

public final class DescriptorProtos {

    public static Descriptors.FileDescriptor getDescriptor() {
        return com.google.protobuf.DescriptorProtos.getDescriptor();
    }
}
