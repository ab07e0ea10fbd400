// Stand-in for an internal of Firebase Crashlytics (not served here): its report queue, which sends nothing.
package db;

public final class c_2 {
    public a7.e_2<za.b0_2> h;
}
