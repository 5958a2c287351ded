package measurement;

/** The state of one kind of consent. */
public enum ConsentStatus {
    UNINITIALIZED,
    GRANTED,
    DENIED
}
