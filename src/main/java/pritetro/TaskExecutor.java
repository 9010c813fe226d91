package pritetro;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs the SDK's background tasks on a shared pool, each on a thread named after its task.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * A cached pool makes a new thread when none is idle, so tasks never wait in a queue behind
     * each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false when the task could not be queued.
     */
    public boolean submit(final Runnable task, final String name) {
        if (task == null) {
            return false;
        }
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Thread thread = Thread.currentThread();
                    String oldName = thread.getName();
                    // Pool threads are reused, so the old name is put back in finally, even when
                    // the task throws.
                    thread.setName(name);
                    try {
                        task.run();
                    } finally {
                        thread.setName(oldName);
                    }
                }
            });
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }
}
