// Stand-in for the ads consent library's ConsentStatus (no registry serves that library).
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
