/*
 * Immutable start and end coordinate pair for a route, compared field by field in from-lat,
 * from-lon, to-lat, to-lon order. Hash and string forms are consistent with that equality.
 */
package app.map;

public final class MapRoute {
    public final double fromLat;
    public final double fromLon;
    public final double toLat;
    public final double toLon;

    public MapRoute(double fromLat, double fromLon, double toLat, double toLon) {
        this.fromLat = fromLat;
        this.fromLon = fromLon;
        this.toLat = toLat;
        this.toLon = toLon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapRoute)) return false;

        MapRoute that = (MapRoute) other;
        // Comparison stops at the first differing coordinate; Double.compare treats NaN as equal
        // to itself and separates 0.0 from -0.0.
        if (Double.compare(this.fromLat, that.fromLat) != 0) return false;
        if (Double.compare(this.fromLon, that.fromLon) != 0) return false;
        if (Double.compare(this.toLat, that.toLat) != 0) return false;
        return Double.compare(this.toLon, that.toLon) == 0;
    }

    @Override
    public final int hashCode() {
        // Each field folds into the running hash as result*31 + hash, so reversing a route
        // (swapping from and to) usually changes the hash as well as equality.
        int lResult = Double.hashCode(fromLat);
        lResult = lResult * 31 + Double.hashCode(fromLon);
        lResult = lResult * 31 + Double.hashCode(toLat);
        lResult = lResult * 31 + Double.hashCode(toLon);
        return lResult;
    }

    @Override
    public final String toString() {
        return "MapRoute(fromLat=" + fromLat + ", fromLon=" + fromLon + ", toLat=" + toLat + ", toLon=" + toLon + ")";
    }
}
