/*
 * Keeps two in-memory LruCache maps, a plain one built with 1024 and an internal one built with
 * 8192, each with a dirty mark and a slot for one pending write task. put changes the plain map
 * under the store's monitor and sets the mark. It then queues a KeyWriteTask of kind 0 on the
 * executor, but only when no write is already waiting. That task clears the slot, snapshots and
 * unmarks the map under the same monitor, and writes the file.
 */
package keycache;

import common.TaskExecutor;
import config.ConfigProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class KeyCache {

    public final String cacheName;
    public final KeyFileStore storage;
    public final TaskExecutor executor;

    public final KeyStore plainStore = new KeyStore(false);
    public final KeyStore internalStore = new KeyStore(true);

    public final AtomicMarkableReference<String> pending =
            new AtomicMarkableReference<>(null, false);

    public final class KeyStore {
        public final boolean internal;
        /**
         * The mark means the map changed since the last snapshot; both put and the write task read
         * or set it only while holding the store's monitor.
         */
        public final AtomicMarkableReference<LruCache> entries;
        /**
         * Holds the write task already handed to the executor, or null when the next change must
         * schedule a new one.
         */
        public final AtomicReference<Callable<Void>> pendingWrite =
                new AtomicReference<>(null);
        final KeyCache owner = KeyCache.this;

        public KeyStore(boolean internal) {
            this.internal = internal;
            this.entries = new AtomicMarkableReference<>(
                    new LruCache(internal ? 8192 : 1024), false);
        }
    }

    public KeyCache(String cacheName, ConfigProvider config, TaskExecutor executor) {
        this.cacheName = cacheName;
        this.storage = new KeyFileStore(config);
        this.executor = executor;
    }

    /**
     * Sets {@code key} to {@code uid} in the plain store and, if that changed
     * the store, schedules a disk flush unless one is already pending.
     */
    public void put(String key, String uid) {
        KeyStore target;
        {
            KeyStore store = plainStore;
            synchronized (store) {
                if (!store.entries.getReference().update(key, uid)) {
                    return;
                }
                // Setting the mark inside the lock ties it to this update, so a snapshot taken
                // under the same lock cannot miss it.
                store.entries.set(store.entries.getReference(), true);
                target = store;
            }

            KeyStore plain = target;
            KeyWriteTask task = new KeyWriteTask(plain, 0);
            boolean scheduled = false;

            AtomicReference<Callable<Void>> ref = plain.pendingWrite;
            boolean queued = false;
            // If another task still holds the slot, that task will pick up this change, so nothing
            // is scheduled. The loop retries only when the swap failed but the slot is null again.
            do {
                if (ref.compareAndSet(null, task)) {
                    queued = true;
                    break;
                }
            } while (ref.get() == null);

            if (queued) {
                scheduled = true;
            }

            if (scheduled) {
                plain.owner.executor.execute(task);
            }
        }
    }
}
