/*
 * Stand-in for Tencent LiteAV's TXLivePlayConfig: cache settings are accepted and not used,
 * since the player stand-in downloads nothing.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int maxItems) {
    }
}
