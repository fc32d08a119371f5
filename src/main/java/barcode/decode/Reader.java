/*
 * Decoder interface: decode turns a BinaryBitmap and a hints map into a Result, or throws a zxing
 * not-found, checksum or format exception.
 */
package barcode.decode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface Reader {
    Result decode(BinaryBitmap image, Map hints) throws NotFoundException, ChecksumException, FormatException;

    void reset();
}
