package ads;

/** The app's ad request configuration; a tag of -1 is unset. */
public final class RequestConfig {
    public int childDirectedTag = -1;
    public int underAgeTag = -1;
}
