// Stands in for the ad SDK's generated AdCOM proto file class: a descriptor of some of AdCOM
// 1.0's enumerated lists, built with protobuf-java.
package com.explorestack.protobuf.adcom;

import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;

public final class AdcomProto {
    private static Descriptors.FileDescriptor descriptor;

    public static synchronized Descriptors.FileDescriptor getDescriptor() {
        if (descriptor == null) {
            FileDescriptorProto.Builder file = FileDescriptorProto.newBuilder()
                    .setName("adcom.proto").setPackage("adcom");
            // AdCOM numbers its list values from 1, except connection types, which start at 0.
            addEnum(file, "DeviceType", 1, "MOBILE", "PERSONAL_COMPUTER", "CONNECTED_TV", "PHONE",
                    "TABLET", "CONNECTED_DEVICE", "SET_TOP_BOX", "OOH_DEVICE");
            addEnum(file, "ConnectionType", 0, "UNKNOWN", "ETHERNET", "WIFI", "CELLULAR_UNKNOWN",
                    "CELLULAR_2G", "CELLULAR_3G", "CELLULAR_4G", "CELLULAR_5G");
            addEnum(file, "APIFramework", 1, "VPAID_1", "VPAID_2", "MRAID_1", "ORMMA", "MRAID_2",
                    "MRAID_3", "OMID_1", "SIMID_1");
            try {
                descriptor = Descriptors.FileDescriptor.buildFrom(file.build(), new Descriptors.FileDescriptor[0]);
            } catch (Descriptors.DescriptorValidationException e) {
                throw new IllegalStateException(e);
            }
        }
        return descriptor;
    }

    /**
     * Value names get the enum's name as prefix, since enum values share the package's scope.
     */
    private static void addEnum(FileDescriptorProto.Builder file, String name, int first, String... values) {
        EnumDescriptorProto.Builder type = EnumDescriptorProto.newBuilder().setName(name);
        for (int i = 0; i < values.length; i++) {
            type.addValue(EnumValueDescriptorProto.newBuilder()
                    .setName(name.toUpperCase() + "_" + values[i]).setNumber(first + i));
        }
        file.addEnumType(type);
    }
}
