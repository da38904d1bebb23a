// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.forutil;

import java.io.File;

/**
 * Callbacks of {@link com.zx.zxutils.util.ZXRecordUtil}. Kept to these two methods: the app's
 * anonymous listeners call their own outer methods (such as getPoint) unqualified.
 */
public interface ZXRecordListener {
    /** Full path of the file the next recording is written to. */
    String onInitPath();

    /** A recording has been saved to this file. */
    void onSuccess(File file);
}
