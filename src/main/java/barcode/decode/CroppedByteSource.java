/*
 * Luminance source over a byte buffer of dataWidth by dataHeight, exposing a region anchored at
 * the top-left corner. The constructor's last two arguments become the source's width and height
 * through the superclass. getMatrix and getRow read rows with a stride of dataWidth.
 */
package barcode.decode;

public final class CroppedByteSource extends com.google.zxing.LuminanceSource {
    public final byte[] yuvData;
    public final int dataWidth;
    public final int dataHeight;

    public CroppedByteSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top) {
        super(left, top);
        if (left > dataWidth || top > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
    }

    @Override
    public final byte[] getMatrix() {
        byte[] yuv = this.yuvData;
        int width = getWidth();
        int height = getHeight();
        int dw = this.dataWidth;
        // When the region covers the whole buffer, the backing array itself is returned rather
        // than a copy, so callers must not modify it.
        if (width == dw && height == dataHeight) {
            return yuv;
        }
        int size = width * height;
        byte[] data = new byte[size];
        int y;
        int sourceOffset;
        if (width == dw) {
            System.arraycopy(yuv, 0, data, 0, size);
            return data;
        }
        sourceOffset = 0;
        // Rows are copied one at a time. For example, with dataWidth 640 and width 320, 320 bytes
        // are copied from offsets 0, 640, 1280 and so on into offsets 0, 320, 640.
        for (y = 0; y < height; y++) {
            System.arraycopy(yuv, sourceOffset, data, y * width, width);
            sourceOffset += dw;
        }
        return data;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A passed row that is at least width long is reused and returned.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(yuvData, y * dataWidth, row, 0, width);
        return row;
    }
}
