// Stand-in for DBFlow: the app declares no DBFlow databases, so initialising does nothing.
package com.raizlabs.android.dbflow.config;

public final class FlowManager {

    private FlowManager() {
    }

    public static void init(FlowConfig config) {
    }
}
