// Stands in for the measurement SDK's volume listener.
package com.iab.omid.library.smaato.a;

public interface c {
    void a(float volume);
}
