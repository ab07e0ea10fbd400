// Stand-in for an internal of Firebase Crashlytics (not served here): one crash report.
package za;

public final class b0_2 {
}
