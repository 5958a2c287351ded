package measurement.tasks;

/** The caller's handler: gives values to the consumer and reports its outcome to the sink. */
public interface ReferenceHandler {
    void handle(refs.ReferenceConsumer consumer, results.ResultSink sink);
}
