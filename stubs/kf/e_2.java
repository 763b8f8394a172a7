// Stand-in for com.google.firebase.perf.FirebasePerformance: getInstance (c) and setPerformanceCollectionEnabled (f).
package kf;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private boolean collectionEnabled = true;

    public static e_2 c() { return INSTANCE; }

    public void f(boolean enabled) { collectionEnabled = enabled; }
}
