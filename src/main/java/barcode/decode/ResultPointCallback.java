/*
 * Receives each possible result point reported to it, one call per point.
 */
package barcode.decode;

public interface ResultPointCallback {
    void foundPossibleResultPoint(ResultPoint resultPoint);
}
