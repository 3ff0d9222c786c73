package unnamed;

/**
 * Both arguments are ignored, so passing null for either is harmless.
 */
public final class NoOpHelper {
    // Intentionally does nothing.
    public static void noOp(Object scheduler, Object converter) {
    }
}
