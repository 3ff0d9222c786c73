// Stands in for an ad SDK's mediation adapter wrapper j: only its name, read through h(j).
package com.applovin.impl.mediation;

public class j {
    private final String name;

    public j(String name) {
        this.name = name;
    }

    public static String h(j wrapper) {
        return wrapper.name;
    }
}
