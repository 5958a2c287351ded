/*
 * At class load, fills two int tables, sized from EnumValues.values(5) and EnumValues.values(7),
 * so that each listed index from 1 upward maps to itself and index 0 keeps Java's default 0.
 */
package app.measurement;

import enums.EnumValues;

// Tables mapping enum ordinals to the case numbers used by switch statements.
public abstract class SwitchMaps {
    /**
     * Requires values(5) to return at least 5 entries. Otherwise the stores below throw
     * ArrayIndexOutOfBoundsException, which these catches do not handle, and static initialization
     * fails.
     */
    public static final int[] fiveValueMap = new int[EnumValues.values(5).length];
    public static final int[] sevenValueMap;

    static {
        try {
            fiveValueMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fiveValueMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        // Allocated only after the first table is filled, and it needs at least 7 entries for
        // indexes 1 through 6.
        sevenValueMap = new int[EnumValues.values(7).length];
        try {
            sevenValueMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sevenValueMap[6] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
