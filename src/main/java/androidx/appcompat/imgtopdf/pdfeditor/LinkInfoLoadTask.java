/*
 * Fetches link info for the editor host in doInBackground, then in onPostExecute stores the array
 * on the host and calls updateLinks.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

public final class LinkInfoLoadTask extends AsyncTaskBase<Void, Void, LinkInfo[]> {
	public final EditorHost host;

	@Override
	public final void onPostExecute(LinkInfo[] result) {
		this.host.links = result;
		this.host.updateLinks();
	}

	public LinkInfoLoadTask(EditorHost host) {
		super();
		this.host = host;
	}

	@Override
	public final LinkInfo[] doInBackground(Void... params) {
		return this.host.getLinkInfo();
	}
}
