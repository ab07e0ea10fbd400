/*
 * Finishes a measurement bundle upload when used as a network response callback, launches an ad
 * activity when used as a launch callback, and holds a PDF catalog dictionary when used as a PDF
 * object. Which role works depends on the constructor, because owner and target are plain Objects
 * cast inside each method. In onResponse, a successful status deletes the uploaded queue rows in
 * one transaction and then either uploads again or resets the schedule. A failed status records
 * failure times and raises retry counts. The finally block clears the uploading flag on every path
 * through the try.
 */
package app.network;

import ads.AdActivityLauncher;
import ads.LaunchCallback;

import adscore.AdsGlobals;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import clock.DefaultClock;

import com.google.android.gms.common.internal.l;
import com.google.android.gms.internal.ads.zzcal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import measurement.Logger;
import measurement.LongPreference;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;
import measurement.MeasurementStore;
import measurement.NetworkMonitor;
import measurement.NetworkResponseCallback;

import pdfmodel.PdfObjectable;

import pdfobject.PdfDictionary;
import pdfobject.PdfName;
import pdfobject.PdfObject;

import ui.DialogOwner;

public final class BundleUploadCallback implements PdfObjectable, zzcal, NetworkResponseCallback {

  public BundleUploadCallback(Context target, String owner) {
    this.target = target;
    this.owner = owner;
  }

  /**
   * Needs owner to be a MeasurementService, as the (Object, Object) constructor can set it; the
   * (Context, String) constructor leaves a String there, which fails the cast at the first line.
   */
  @Override
  public final void onResponse(String source, int i, Throwable error, byte[] response, Map map) {
    MeasurementService service = (MeasurementService) this.owner;
    service.zzaB().checkOnWorkerThread();
    service.checkInitialized();
    try {
      if (response == null) {
        response = new byte[0];
      }
      // Takes the batch's row ids and clears the service field, so the next upload has to collect
      // its own batch.
      ArrayList uploadIds = service.pendingUploadIds;
      l.h(uploadIds);
      service.pendingUploadIds = null;
      // Success needs both a 200 or 204 status and no error: a 204 with a null error succeeds, but
      // a 200 with an exception takes the failure path below.
      if ((i == 200 || i == 204) && error == null) {
        try {
          ((DefaultClock) service.zzax()).getClass();
          service.prefs.lastUploadTime.set(System.currentTimeMillis());
          service.prefs.lastFailedUploadTime.set(0L);
          service.updateSchedule();
          service.zzaA().verbose.logArgs(i, "Successful upload. Got network response. code, size", response.length);
          MeasurementStore store = service.store;
          MeasurementService.ensureInitialized(store);
          // All deletes share one transaction; setTransactionSuccessful is reached only if the
          // loop ends without a rethrow, otherwise endTransaction in the finally block rolls the
          // deletes back.
          store.beginTransaction();
          try {
            Iterator it = uploadIds.iterator();
            while (it.hasNext()) {
              Long rowId = (Long) it.next();
              try {
                MeasurementStore queueStore = service.store;
                MeasurementService.ensureInitialized(queueStore);
                long longValue = rowId.longValue();
                queueStore.assertWorkerThread();
                queueStore.assertReady();
                SQLiteDatabase database = queueStore.getWritableDatabase();
                String[] whereArgs = new String[1];
                whereArgs[0] = String.valueOf(longValue);
                try {
                  // Each row id must remove exactly one row; deleting zero rows is turned into an
                  // exception, the same as a real database error.
                  if (database.delete("queue", "rowid=?", whereArgs) != 1) {
                    throw new SQLiteException("Deleted fewer rows from queue than expected");
                  }
                } catch (SQLiteException e) {
                  Logger logger = ((MeasurementRuntime) queueStore.runtime).logger;
                  MeasurementRuntime.checkAvailable(logger);
                  logger.error.logArg(e, "Failed to delete a bundle in a queue table");
                  throw e;
                }
              } catch (SQLiteException e2) {
                // A failed delete is skipped only when its id is listed in retryIds; otherwise it
                // is rethrown and reaches the outer catch after the rollback.
                ArrayList retryIds = service.retryIds;
                if (retryIds == null || !retryIds.contains(rowId)) {
                  throw e2;
                }
              }
            }
            MeasurementStore commitStore = service.store;
            MeasurementService.ensureInitialized(commitStore);
            commitStore.setTransactionSuccessful();
          } finally {
            MeasurementStore endStore = service.store;
            MeasurementService.ensureInitialized(endStore);
            endStore.endTransaction();
          }
          service.retryIds = null;
          NetworkMonitor network = service.network;
          MeasurementService.ensureInitialized(network);
          // More queued data on a live network is uploaded at once; otherwise scheduledUploadTime
          // is set to -1 before the schedule is updated.
          if (network.isConnected() && service.hasQueuedData()) {
            service.upload();
          } else {
            service.scheduledUploadTime = -1L;
            service.updateSchedule();
          }
          service.uploadDisabledTime = 0L;
          return;
        } catch (SQLiteException e3) {
          service.zzaA().error.logArg(e3, "Database error while trying to delete uploaded bundles");
          ((DefaultClock) service.zzax()).getClass();
          // Stores the elapsed-realtime clock as the disable time; the success path resets it to
          // 0.
          service.uploadDisabledTime = SystemClock.elapsedRealtime();
          service.zzaA().verbose.logArg(service.uploadDisabledTime, "Disable upload, time");
          return;
        }
      }
      service.zzaA().verbose.logArgs(i, "Network upload failed. Will retry later. code, error", error);
      LongPreference failedUploadTime = service.prefs.lastFailedUploadTime;
      ((DefaultClock) service.zzax()).getClass();
      failedUploadTime.set(System.currentTimeMillis());
      // Statuses 503 and 429 also record a throttle time, on top of the failure time.
      if (i == 503 || i == 429) {
        LongPreference throttledUploadTime = service.prefs.lastThrottledUploadTime;
        ((DefaultClock) service.zzax()).getClass();
        throttledUploadTime.set(System.currentTimeMillis());
      }
      MeasurementStore retryStore = service.store;
      MeasurementService.ensureInitialized(retryStore);
      // Raises the retry count of every id in the failed batch.
      retryStore.incrementRetryCount(uploadIds);
      service.updateSchedule();
    } finally {
      service.uploading = false;
      service.finishUpload();
    }
  }

  public BundleUploadCallback(Object owner, Object target) {
    this.owner = owner;
    this.target = target;
  }

  public BundleUploadCallback(DialogOwner owner, AlertDialog dialog) {
    this.owner = owner;
    this.target = dialog;
  }

  /**
   * Creates a catalog dictionary and registers it as the ROOT of the document trailer; getBounds
   * returns this same dictionary.
   */
  public BundleUploadCallback(RenderOptions options) {
    this.owner = options;
    this.target = new PdfDictionary();
    ((PdfDictionary)this.target).setItem(PdfName.TYPE, PdfName.CATALOG);
    options.document.trailer.setItem(PdfName.ROOT, (PdfObject)this.target);
  }

  @Override
  public final boolean zza(String imagePath) {
    LaunchCallback callback = AdActivityLauncher.callback;
    AdActivityLauncher adLauncher = AdsGlobals.instance.launcher;
    // Needs target to be a Context and owner a String, as the (Context, String) constructor sets
    // them; the method returns true whatever the launch does.
    AdActivityLauncher.launch((Context) target, (String) owner, imagePath);
    return true;
  }

  @Override
  public final PdfObject getBounds() {
    return (PdfDictionary) target;
  }

  /**
   * A MeasurementService, String, DialogOwner or RenderOptions, depending on the constructor.
   */
  public final Object owner;

  /**
   * A Context, AlertDialog or PdfDictionary, depending on the constructor.
   */
  public final Object target;
}
