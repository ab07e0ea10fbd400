/*
 * A Runnable whose kind picks one of three jobs, each reading target, data and extra as different
 * types. Kind 0 puts a bitmap that is already decoded into an ImageView. Kind 1 turns the picker's
 * selected images into conversion records, appends them to the shared selection and schedules the
 * edit screen. Every other kind scans one directory level, queueing subfolders and collecting
 * matching files. The caller must build the task with objects that match the kind, since each
 * branch casts them without checks.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.dialog.HorizontalProgressDialog;
import app.util.AppHelper;
import app.crop2.CacheManager;
import app.crop2.ImageItem;
import model.ConversionRecord;
import app.thumbs.FileScanner;
import app.model.SelectionHolder;
import app.callbacks3.OpenEdgeEditTask;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImagePreviewActivity;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Serializable data;
    public final Object target;
    public final Object extra;

    public BackgroundTask(Object target, Serializable data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Serializable data = this.data;
        Object target = this.target;
        switch (kind) {
            case 0:
                ImageView imageView = (ImageView) target;
                kotlin.jvm.internal.Ref.ObjectRef bitmapRef = (kotlin.jvm.internal.Ref.ObjectRef) data;
                PhotoAdapter photoAdapter = (PhotoAdapter) extra;
                // These Kotlin checks throw a NullPointerException that names the parameter if a
                // captured value is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$imageView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmapRef, "$bitmap");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photoAdapter, "");
                // The bitmap is shown first; the check below only decides whether the task ends
                // normally or throws.
                imageView.setImageBitmap((Bitmap) bitmapRef.element);
                if (photoAdapter.getAttachedRecycler() != null) {
                    return;
                }
                // An adapter with no attached RecyclerView reaches this call, which throws
                // UninitializedPropertyAccessException, so the following throw is never reached.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            case 1:
                I2PickerImagePreviewActivity activity = (I2PickerImagePreviewActivity) target;
                AtomicLong startTime = (AtomicLong) data;
                HorizontalProgressDialog progressDialog = (HorizontalProgressDialog) extra;
                String tag = I2PickerImagePreviewActivity.TAG;
                activity.getClass();
                ArrayList records = new ArrayList();
                // Builds one record per selected image. The index is both the record's id and the
                // numeric part of its output file name, so images 0, 1 and 2 get distinct names
                // even when they are made in the same second.
                for (int index = 0; index < activity.selectList.size(); index++) {
                    ImageItem imageItem = (ImageItem) activity.selectList.get(index);
                    // The date pattern comes from a string resource, so changing that resource
                    // changes the format of the generated file names.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(activity.getResources().getString(R.string.pdf_title_format));
                    String fileName = AppHelper.decodeString("", "") + simpleDateFormat.format(new Date()) + AppHelper.decodeString("", "") + index + AppHelper.decodeString("", "");
                    String name = imageItem.name;
                    String path = imageItem.path;
                    long createTime = imageItem.createTime;
                    long changeTime = imageItem.changeTime;
                    CacheManager.getInstance().getClass();
                    // The output path is the image-to-PDF directory followed by the generated file
                    // name, with no separator added here.
                    records.add(new ConversionRecord(index, name, path, createTime, changeTime, CacheManager.getImageToPdfDir() + fileName));
                }
                ArrayList current = SelectionHolder.selectedFolders;
                // Copies the current selection so the shared list is replaced rather than changed
                // in place; size keeps how many entries came before the new records.
                ArrayList merged = new ArrayList(current);
                int size = merged.size();
                merged.addAll(records);
                SelectionHolder.setSelectedFolders(merged);
                long started = startTime.get();
                long elapsed = System.currentTimeMillis() - started;
                long delay = 500;
                // Keeps the progress dialog up for at least 500 ms after the recorded start: 120
                // ms elapsed gives a 380 ms delay, and 700 ms elapsed gives 0.
                if (elapsed < delay) {
                    delay -= elapsed;
                } else {
                    delay = 0;
                }
                activity.handler.postDelayed(new OpenEdgeEditTask(activity, progressDialog, merged, records, size), delay);
                return;
            default:
                File file = (File) target;
                ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) data;
                Set set = (Set) extra;
                FileScanner scanner = FileScanner.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queue, AppHelper.decodeString("", ""));
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, AppHelper.decodeString("", ""));
                // listFiles returns null for a path that is not a readable directory; then nothing
                // is scanned, but the pending counter is still lowered.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        if (child.isDirectory()) {
                            String name = child.getName();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, AppHelper.decodeString("", ""));
                            // Subdirectories are not walked here. Each accepted one is offered to
                            // the shared queue. Names that start with a fixed prefix, appear in
                            // FileScanner.emptyPaths or equal one excluded name are skipped.
                            if (!name.startsWith(AppHelper.decodeString("", "")) && !kotlin.collections.ArraysKt.contains(FileScanner.emptyPaths, child.getName()) && !child.getName().equals(AppHelper.decodeString("", ""))) {
                                queue.offer(child);
                            }
                        } else {
                            AppHelper.decodeString("", "");
                            FileScanner.instance.getClass();
                            boolean matches;
                            if (!TextUtils.isEmpty(child.getName())) {
                                String name = child.getName();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "name");
                                String suffix = kotlin.text.StringsKt.substringAfterLast(name, "", name);
                                Locale locale = Locale.getDefault();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, AppHelper.decodeString("", ""));
                                // The suffix is lower-cased with the device locale before the
                                // comparison.
                                String lowerCase = suffix.toLowerCase(locale);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, AppHelper.decodeString("", ""));
                                // A file matches only if its suffix equals the fixed value and it
                                // has a length above zero, so zero-byte files are never collected.
                                matches = kotlin.jvm.internal.Intrinsics.areEqual(lowerCase, AppHelper.decodeString("", "")) && child.length() > 0L;
                            } else {
                                matches = false;
                            }
                            if (matches) {
                                String absolutePath = child.getAbsolutePath();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(absolutePath, AppHelper.decodeString("", ""));
                                set.add(absolutePath);
                            }
                        }
                    }
                }
                // Reached once per task after the listing, whatever it found, so each task lowers
                // FileScanner.pendingTasks by exactly one, even when listing failed.
                FileScanner.pendingTasks.decrementAndGet();
                return;
        }
    }
}
