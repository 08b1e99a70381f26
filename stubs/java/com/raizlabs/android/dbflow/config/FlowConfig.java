// Stand-in for DBFlow: the app builds a config and initialises DBFlow with it, but declares no
// DBFlow databases or tables, so there is nothing to configure.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {

    private FlowConfig() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public FlowConfig build() {
            return new FlowConfig();
        }
    }
}
