package app.callerid;

/**
 * A named thread that runs one task: runTask on start, cancelTask to stop it early.
 */
public abstract class WorkerThread extends Thread {

    public WorkerThread(String name, boolean daemon) {
        super(name);
        setDaemon(daemon);
    }

    @Override
    public final void run() {
        runTask();
    }

    protected abstract void runTask();

    protected void cancelTask() {
        interrupt();
    }

    public final String getTag() {
        return getName();
    }
}
