// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.sources;

/**
 * A raster tile source (base maps). It holds its tile or TileJSON url; no tile is fetched.
 */
public class RasterSource extends Source {
    private final String url;

    public RasterSource(String id, String url) {
        super(id);
        this.url = url;
    }

    @Override
    public String toString() {
        return "RasterSource[id=" + getId() + ", url=" + url + "]";
    }
}
