// Stand-in for the PictureSelector library (com.luck.picture.lib): there is no picker screen
// here; a result Intent carries its picks as a serializable LocalMedia list, and a missing one
// reads as no selection.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable result = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<LocalMedia>();
    }
}
