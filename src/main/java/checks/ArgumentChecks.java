/*
 * Throws IllegalArgumentException for a null or zero-length string; a string of only spaces
 * passes.
 */
package checks;

// Argument checks that throw IllegalArgumentException.
public final class ArgumentChecks {
    private ArgumentChecks() {}

    public static void checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
