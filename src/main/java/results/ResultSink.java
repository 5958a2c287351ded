package results;

/** Where a handler reports its outcome: a result it completes once with a value, an exception or a cancel. */
public class ResultSink extends async.AsyncResultImpl {
}
