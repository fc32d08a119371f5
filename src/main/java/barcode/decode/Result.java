/*
 * Decoded barcode result holding the text, raw bytes, format and located points. Its metadata map
 * starts null and is filled on demand.
 */
package barcode.decode;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

public final class Result {
    public final BarcodeFormat barcodeFormat;
    public final byte[] rawBytes;
    public ResultPoint[] resultPoints;
    public Map resultMetadata;
    public final String text;

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat barcodeFormat) {
        this(text, rawBytes, resultPoints, barcodeFormat, 0);
        System.currentTimeMillis();
    }

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat barcodeFormat, int i) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.barcodeFormat = barcodeFormat;
        this.resultMetadata = null;
    }

    public final void putAllMetadata(Map metadata) {
        if (metadata != null) {
            Map existing = this.resultMetadata;
            if (existing == null) {
                // The first map passed in is adopted as is, not copied, so later puts write into
                // the caller's map.
                this.resultMetadata = metadata;
                return;
            }
            existing.putAll(metadata);
        }
    }

    public final void putMetadata(ResultMetadataType type, Object value) {
        if (this.resultMetadata == null) {
            // Created lazily, the first time a single entry is added, as an EnumMap keyed by
            // ResultMetadataType.
            this.resultMetadata = new EnumMap(ResultMetadataType.class);
        }
        this.resultMetadata.put(type, value);
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
