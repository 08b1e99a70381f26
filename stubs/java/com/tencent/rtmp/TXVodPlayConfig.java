/*
 * Stand-in for Tencent LiteAV's TXVodPlayConfig: cache settings are accepted and not used,
 * since the player stand-in downloads nothing.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {

    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int maxItems) {
    }
}
