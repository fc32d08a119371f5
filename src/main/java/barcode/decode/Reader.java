package barcode.decode;

import java.util.Map;

/**
 * decode either returns a Result or throws one of the listed exceptions.
 */
public interface Reader {
    Result decode(BinaryBitmap image, Map hints) throws NotFoundException, QrException, FormatException;

    /**
     * Clears any state kept between decode calls.
     */
    void reset();
}
