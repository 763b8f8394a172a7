// Stands in for Glide's minified name k8.b_2 (com.bumptech.glide.request.transition.Transition), for Kotlin sources.
package k8

typealias b_2<R> = com.bumptech.glide.request.transition.Transition<R>
