package app.map

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.XYTileSource

// The map screen's shared pieces.
object MapScreenComponents {
    // CARTO's Voyager raster tiles.
    @JvmField
    val voyagerTileSource: OnlineTileSourceBase = XYTileSource(
        "Voyager", 0, 20, 256, ".png",
        arrayOf("https://a.basemaps.cartocdn.com/rastertiles/voyager/")
    )
}
