package app.data

import app.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// Logs every emitted list: the header first, then each element on its own line.
fun <T> Flow<List<T>>.log(logger: Logger, header: String): Flow<List<T>> =
    onEach {
        // An empty list logs only the header, and elements print through their toString.
        logger.d { "$header:" }
        it.forEach {
            logger.d { "$it" }
        }
    }
