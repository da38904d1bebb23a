// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.forutil;

/**
 * Progress of {@link com.zx.zxutils.util.ZXUnZipRarUtil#unFile}. All calls arrive on the main thread.
 */
public interface ZXUnZipRarListener {
    void onStart();

    /** Percentage 0..100 (the spelling is the one the app overrides). */
    void onPregress(int progress);

    /** The unpacked top-level entry if the archive has just one, otherwise the target folder. */
    void onComplete(String outPath);

    void onError(String message);
}
