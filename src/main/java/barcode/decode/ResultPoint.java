/*
 * Immutable image coordinate with value equality, a hash over both coordinates and a "(x,y)"
 * string form.
 */
package barcode.decode;

public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(ResultPoint resultPoint, ResultPoint resultPoint2) {
        // Euclidean distance computed by zxing's MathUtils; for (0,0) and (3,4) it returns 5.
        return com.google.zxing.common.detector.MathUtils.distance(resultPoint.x, resultPoint.y, resultPoint2.x, resultPoint2.y);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ResultPoint) {
            ResultPoint o = (ResultPoint) other;
            return this.x == o.x && this.y == o.y;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal to 31 times the bit pattern of x plus that of y, so swapped coordinates usually
        // hash differently.
        return Float.floatToIntBits(this.y) + (Float.floatToIntBits(this.x) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("(");
        builder.append(this.x);
        builder.append(',');
        return builder.append(this.y).append(')').toString();
    }
}
