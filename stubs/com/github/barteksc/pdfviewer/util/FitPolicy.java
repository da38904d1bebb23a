// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which is unavailable here.
// Written from the app's calls.
package com.github.barteksc.pdfviewer.util;

/** How a page is scaled into the view; the plain PDFView draws no pages. */
public enum FitPolicy {
    BOTH
}
