/*
 * Runs one deferred job chosen by kind. Kind 0 treats the target as a KeyCache.KeyStore and writes
 * its map to disk as one JSON object. Any other kind treats the target as a UsageTracker and
 * records the current time with the tracker's source value. The store write pairs with
 * KeyCache.put, which queues it through the store's pendingWrite slot after marking the map dirty.
 */
package keycache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import common.IoUtils;
import usage.UsageTracker;

/**
 * Background task: kind 0 writes the marked entries of a key store to its file,
 * any other kind records a usage timestamp.
 */
public final class KeyWriteTask implements Callable {
    public final int kind;
    public final Object target;

    public KeyWriteTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void recordUsage() {
        UsageTracker tracker = (UsageTracker) target;
        synchronized (tracker) {
            // Locking the tracker makes reading the recorder and source and recording the entry
            // one step for other code that locks the tracker.
            tracker.recorder.get().record(System.currentTimeMillis(), tracker.source.get().value());
        }
    }

    /**
     * Writes a snapshot of the store if it changed since the last write;
     * the file is deleted when writing fails.
     */
    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                KeyCache.KeyStore store = (KeyCache.KeyStore) target;
                // The slot is cleared before the snapshot, so a put that lands after this point
                // queues a fresh task instead of relying on this one to see its change.
                store.pendingWrite.set(null);

                Map<String, String> snapshot = null;
                synchronized (store) {
                    // An unmarked map means an earlier task already wrote this state, so an
                    // unchanged file is not rewritten.
                    if (store.entries.isMarked()) {
                        // Copying the map while holding the lock lets the JSON encoding and disk
                        // write below run without blocking put.
                        snapshot = store.entries.getReference().snapshot();
                        store.entries.set(store.entries.getReference(), false);
                    }
                }

                if (snapshot != null) {
                    KeyCache cache = store.owner;
                    KeyFileStore storage = cache.storage;
                    File file;
                    if (store.internal) {
                        file = storage.config.getFile(cache.cacheName, "internal-keys");
                    } else {
                        file = storage.config.getFile(cache.cacheName, "keys");
                    }

                    BufferedWriter writer = null;
                    try {
                        JSONObject json = new JSONObject(snapshot);
                        writer = new BufferedWriter(
                                new OutputStreamWriter(
                                        new FileOutputStream(file),
                                        KeyFileStore.CHARSET));
                        writer.write(json.toString());
                        writer.flush();
                    } catch (Exception e) {
                        // A partly written file is removed rather than left truncated. The mark is
                        // already cleared, so the data is written again only after the next
                        // change.
                        KeyFileStore.delete(file);
                    } finally {
                        IoUtils.closeQuietly(writer);
                    }
                }

                return null;
            }
            default:
                recordUsage();
                return null;
        }
    }
}
