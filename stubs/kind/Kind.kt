// Stand-in for arrow.Kind (arrow-core 0.x; no longer in the served arrow 1.x): the higher-kinded type marker.
package kind

interface Kind<out F, out A>
