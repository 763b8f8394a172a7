package context

/** The name the segment event processor imports for [app.context.ClientContextProvider]. */
typealias ClientContextProvider = app.context.ClientContextProvider
