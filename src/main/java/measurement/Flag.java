package measurement;

/** A named setting with a default; the default's type is the setting's type. */
public final class Flag {
    public final String name;
    public final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The override converted to this flag's type, or the default when there is none. */
    public final Object get(Object override) {
        if (override == null) {
            return defaultValue;
        }
        String text = String.valueOf(override);
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(text);
        } else if (defaultValue instanceof Long) {
            return Long.valueOf(text);
        } else if (defaultValue instanceof Integer) {
            return Integer.valueOf(text);
        } else if (defaultValue instanceof Double) {
            return Double.valueOf(text);
        }
        return text;
    }
}
