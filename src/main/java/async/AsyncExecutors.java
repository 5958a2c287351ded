package async;

import executors.InlineExecutor;

/** Executors shared by task results and their listeners. */
public final class AsyncExecutors {
    public static final InlineExecutor INLINE = new InlineExecutor();

    private AsyncExecutors() {
    }
}
