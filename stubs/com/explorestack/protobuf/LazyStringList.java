// Stands in for the ad SDK's relocated protobuf LazyStringList: only getRaw.
package com.explorestack.protobuf;

public interface LazyStringList {

    /**
     * Returns the element as it is held: a String or a com.google.protobuf.ByteString.
     */
    Object getRaw(int index);
}
