// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which is unavailable here.
// Written from the app's calls.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/**
 * Page indicator for PDFView. Passing one to Configurator.scrollHandle makes PDFView draw the
 * "page / count" label itself; this object holds no state.
 */
public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
