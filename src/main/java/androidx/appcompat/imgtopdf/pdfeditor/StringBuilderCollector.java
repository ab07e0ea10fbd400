/*
 * Same text gathering as PageTextCollector, but into its own line buffer and a caller-supplied
 * builder. Boxes join the line with spaces, onOpen appends the line to sb after a newline, and
 * onClose starts a new line.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public final class StringBuilderCollector implements DocumentListener {
   public final StringBuilder sb;
   /**
    * Starts null, so onClose must run before any box is added.
    */
   public StringBuilder buffer;

   @Override
   public final void onClose() {
      this.buffer = new StringBuilder();
   }

   @Override
   public final void onOpen() {
      StringBuilder text = this.sb;
      if (text.length() > 0) {
         text.append('\n');
      }

      text.append((CharSequence)this.buffer);
   }

   @Override
   public final void onSearchBoxAdded(SearchBoxRect page) {
      StringBuilder line = this.buffer;
      if (line.length() > 0) {
         line.append(' ');
      }

      line.append(page.text);
   }

   public StringBuilderCollector(StringBuilder sb) {
      this.sb = sb;
   }
}
