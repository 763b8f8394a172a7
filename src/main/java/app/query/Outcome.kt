package app.query

/** What a query reports for a user: the value of its StepResult (a Boolean or a Number). */
data class Outcome(val value: Any)

/** The engine's name for the outcome it keeps in a query state. */
typealias ServerResponse = Outcome
