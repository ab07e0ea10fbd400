package runnables;

import gartaren.tasks.FileCopyTask;

/** Jobs by id with a flag; 1 tells the caller that a password change was written to the file. */
public final class ToggleTask implements Runnable {
    public final Object owner;
    public final boolean flag;
    public final int id;

    public ToggleTask(Object owner, boolean flag, int id) {
        this.owner = owner;
        this.flag = flag;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 1) {
            ((FileCopyTask) owner).helper.callback.onFinished(flag);
        }
    }
}
