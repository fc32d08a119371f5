/*
 * Base for checked decoding exceptions that skip stack capture. isTestRun records whether the
 * Surefire test class path property is set.
 */
package barcode.decode;

public abstract class ReaderException extends Exception {
    public static final StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];
    public static final boolean isTestRun;

    // Stack traces are not captured for these exceptions.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

    public ReaderException() {
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }

    static {
        boolean onTestClassPath = true;
        // The flag is true only when this system property is present, and it is read once, at
        // class load.
        if (System.getProperty("surefire.test.class.path") == null) {
            onTestClassPath = false;
        }
        isTestRun = onTestClassPath;
    }
}
