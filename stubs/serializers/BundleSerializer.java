package serializers;

/** Stand-in for a Firebase marker interface that AppUtils2 implements. */
public interface BundleSerializer {
}
