// Stands in for the measurement SDK's settings provider: a() gives the volume settings.
package com.iab.omid.library.smaato.a;

public class b {

    public a a() {
        return new a();
    }
}
