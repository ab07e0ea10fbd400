/*
 * Gathers page text onto the EditorHost. Each search box's text joins the current line, separated
 * by spaces. onOpen appends that line to the page text, preceded by a newline once text exists.
 * onClose swaps in a fresh line buffer.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public final class PageTextCollector implements DocumentListener {
   public final EditorHost host;

   @Override
   public final void onClose() {
      this.host.lineText = new StringBuilder();
   }

   @Override
   public final void onOpen() {
      StringBuilder text = this.host.pageText;
      if (text.length() > 0) {
         text.append('\n');
      }

      text.append((CharSequence)this.host.lineText);
   }

   @Override
   public final void onSearchBoxAdded(SearchBoxRect page) {
      StringBuilder line = this.host.lineText;
      if (line.length() > 0) {
         line.append(' ');
      }

      line.append(page.text);
   }

   public PageTextCollector(EditorHost host) {
      this.host = host;
   }
}
