/*
 * A Firebase exception type that carries only a caller-supplied message.
 */
package app.error;

import com.google.firebase.FirebaseException;

public final class MessageException extends FirebaseException {
    public MessageException(String message) {
        super(message);
    }
}
