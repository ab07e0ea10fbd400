/*
 * Callback contract for a job: preparation, progress with elapsed time, finish, completion and
 * error.
 */
package gartaren.tasks;

public interface EncryptionCallback {

    public void onPrepared();

    public void onProgress(int progress, long timeCost);

    public void onFinished(boolean isForceDecrypt);

    public void onDone();

    public void onError(Throwable e);
}
