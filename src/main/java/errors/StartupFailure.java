/*
 * Unchecked exception that reports startup errors and keeps the original error as its cause.
 */
package errors;

public final class StartupFailure extends RuntimeException {
    public StartupFailure(Throwable cause) {
        super(cause);
    }
}
