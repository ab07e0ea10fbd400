// Stand-in for a library interface merged into AppUtils2 whose one method never runs.
package adapters;

public interface ViewHolderAdapter {
}
