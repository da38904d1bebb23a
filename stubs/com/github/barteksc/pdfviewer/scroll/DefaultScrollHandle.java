// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which is unavailable here.
// Written from the app's calls.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/** Page indicator for PDFView; the plain PDFView draws none, so it holds no state. */
public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
