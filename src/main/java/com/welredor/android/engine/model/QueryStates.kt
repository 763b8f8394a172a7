package com.welredor.android.engine.model

/** The query states of one user, keyed by query id. */
typealias QueryStates = Map<String, QueryState>
