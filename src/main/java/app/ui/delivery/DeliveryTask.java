/*
 * Runs one of two no-argument actions fixed by the constructor: opening a shipment row in a maps
 * app from a Context, or reading HTTP/2 frames from a FrameReader for a Session until the stream
 * ends. In the reading path, every exit hands the session a failure code pair and closes the
 * reader.
 */
package app.ui.delivery;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import http2.FrameReader;
import http2.Session;
import kotlin.Unit;
import io.Util;

import java.io.IOException;

public final class DeliveryTask implements Function0 {

    public final int mode;
    public final Object first;
    public final Object second;

    public DeliveryTask(Context context, ShipmentRow row) {
        this.mode = 0;
        this.first = context;
        this.second = row;
    }

    public DeliveryTask(Session session, FrameReader frameReader) {
        this.mode = 1;
        // The reader goes in first and the session in second, the reverse of the argument order;
        // invoke reads them back the same way.
        this.second = session;
        this.first = frameReader;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                DeliveryShipmentsKt.openInMaps((Context) this.first, (ShipmentRow) this.second);
                return Unit.INSTANCE;
            default:
                Session session = (Session) this.second;
                FrameReader frameReader = (FrameReader) this.first;
                try {
                    // The first frame is read with the preface flag set and must succeed, or an
                    // IOException is raised and handled below.
                    if (!frameReader.readFrame(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (frameReader.readFrame(false, this)) {
                    }
                } catch (IOException e) {
                    // I/O errors are reported with the exception and end the task normally; any
                    // other throwable is reported without it and rethrown after closing.
                    session.fail(2, 2, e);
                    Util.closeQuietly(frameReader);
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    session.fail(3, 3, null);
                    Util.closeQuietly(frameReader);
                    throw th;
                }
                session.fail(1, 9, null);
                Util.closeQuietly(frameReader);
                return Unit.INSTANCE;
        }
    }
}
