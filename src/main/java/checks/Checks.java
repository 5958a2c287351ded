/*
 * Static precondition checks, each with its own exception: IllegalStateException for a false
 * condition, NullPointerException for null, IllegalArgumentException for a null or zero-length
 * string.
 */
package checks;

// Precondition checks: state, non-null and non-empty.
public final class Checks {
    private Checks() {}

    public static void requireState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }

    /**
     * Only length zero fails, so a string of spaces passes.
     */
    public static void requireNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
