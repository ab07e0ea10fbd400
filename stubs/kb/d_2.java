// Stand-in for a Firebase Crashlytics internal (not served here): the report JSON encoder.
package kb;

public final class d_2 {
}
