/*
 * Runnable that clears the owning ProgressTask host's background to transparent, but only while
 * that host is still attached to a window.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public final class DelayedBackgroundReset implements Runnable {
   public final ProgressTask owner;

   @Override
   public final void run() {
      ProgressTask task = this.owner;
      if (task.host.isAttachedToWindow()) {
         task.host.setBackgroundColor(0);
      }

   }

   public DelayedBackgroundReset(ProgressTask owner) {
      this.owner = owner;
   }
}
