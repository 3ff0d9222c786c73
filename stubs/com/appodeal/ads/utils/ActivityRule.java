// Stands in for an ad network's activity rule: names an activity the network's ads may show.
package com.appodeal.ads.utils;

public class ActivityRule {
    public final String activityName;

    private ActivityRule(String activityName) {
        this.activityName = activityName;
    }

    public static class Builder {
        private final String activityName;

        public Builder(String activityName) {
            this.activityName = activityName;
        }

        public ActivityRule build() {
            return new ActivityRule(activityName);
        }
    }
}
