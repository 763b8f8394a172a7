/*
 * Reports a message with an optional throwable. report$default fills in omitted arguments. When
 * bit 2 of mask is set, the throwable becomes null; a non-null last argument throws instead.
 */
package app.report;

public interface ErrorReporter {

    void report(String str, Throwable throwable);

    public final class ErrorReporterDefaults {
        public static void report$default(ErrorReporter errorReporter, String str, Throwable throwable, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: report");
            } else {
                if ((mask & 2) != 0) {
                    throwable = null;
                }

                errorReporter.report(str, throwable);
            }
        }
    }

}
