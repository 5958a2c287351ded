package enums;

// Enums kept as int constants: the constants of an enum of n values are the ordinals 0 to n - 1.
public final class EnumValues {
    private EnumValues() {}

    public static int[] values(int n) {
        int[] ordinals = new int[n];
        for (int i = 0; i < n; i++) {
            ordinals[i] = i;
        }
        return ordinals;
    }
}
