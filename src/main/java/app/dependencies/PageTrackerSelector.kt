/*
 * Returns the running dependencies' clock property, typed as an error reporter.
 */
package app.dependencies

import app.report.ErrorReporter

data object PageTrackerSelector : Function1<RunningDependencies, ErrorReporter> {
    override fun invoke(it: RunningDependencies): ErrorReporter {
        return it.clock
    }
}
