package app.error;

import Q1.j_2;

/**
 * Exception that carries only a message string, passed unchanged to the superclass.
 */
public final class MessageException extends j_2 {
    public MessageException(String message) {
        super(message);
    }
}
