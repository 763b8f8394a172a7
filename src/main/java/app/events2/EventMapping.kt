package app.events2

import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Event

/** The stored event as the engine takes it, its time in the API's ISO 8601 form. */
fun EventEntity.toEvent(): Event = Event(name, properties, DateAdapter.a.toDateString(time), sessionId, visitId)
