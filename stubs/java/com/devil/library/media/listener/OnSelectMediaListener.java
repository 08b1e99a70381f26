// Stand-in for the devil media selector library: receives the paths of the picked files.
package com.devil.library.media.listener;

import java.util.List;

public interface OnSelectMediaListener {

    void onSelectMedia(List<String> paths);
}
