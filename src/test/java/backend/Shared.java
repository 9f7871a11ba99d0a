package backend;

/**
 * The one backend replacement of a test run, on the port of the app's base-URL setting. The
 * runner leaves this package to the ordinary class loader, so every sandbox sees the same server.
 */
public final class Shared {
    private static Backend backend;
    private static int members;

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(8089);
        }
        return backend;
    }

    /** A mobile number no earlier test has used. */
    public static synchronized String newMobile() {
        members++;
        return String.format("139%08d", members);
    }
}
