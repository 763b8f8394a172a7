package app.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The JSON body of a profile edit (sent as a Gson JsonObject). */
typealias EditRequest = JsonObject

/** A JSON array of strings, e.g. the chosen interests. */
typealias StringList = JsonArray

/** Lets `request[key] = value` put a member into the body. */
operator fun EditRequest.set(key: String, value: JsonElement) = add(key, value)
