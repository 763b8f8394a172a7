// Stands in for Gson's minified annotation name ag.b_2 (com.google.gson.annotations.SerializedName), for Kotlin sources.
package ag

typealias b_2 = com.google.gson.annotations.SerializedName
