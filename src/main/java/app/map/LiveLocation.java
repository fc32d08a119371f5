/*
 * Immutable latitude/longitude pair with value equality, a matching hash code and a readable
 * string form, so two instances holding the same coordinates behave as one key.
 */
package app.map;

public final class LiveLocation {
    public final double lat;
    public final double lon;

    public LiveLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LiveLocation)) return false;

        LiveLocation that = (LiveLocation) other;
        // Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, unlike ==, and
        // hashCode follows the same bit-level rule.
        if (Double.compare(this.lat, that.lat) != 0) return false;
        return Double.compare(this.lon, that.lon) == 0;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier mix: lat 1.0 and lon 2.0 give hash(1.0)*31 + hash(2.0), so
        // swapping the two coordinates usually yields a different hash.
        int lResult = Double.hashCode(lat);
        lResult = lResult * 31 + Double.hashCode(lon);
        return lResult;
    }

    @Override
    public final String toString() {
        return "LiveLocation(lat=" + lat + ", lon=" + lon + ")";
    }
}
