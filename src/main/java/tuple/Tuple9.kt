/*
 * Bundles nine values of independent, covariant types into one immutable tuple that implements
 * Kind through nine nested levels rooted at Any. equals and hashCode cover all nine slots, so
 * tuples holding equal values in the same positions are equal and share a hash.
 */
package tuple

import kind.Kind

class Tuple9<out A, out B, out C, out D, out E, out F, out G, out H, out I>(val a: A,val b: B,val c: C,val d: D,val e: E,val f: F,val g: G,val h: H,val i: I) : Kind<Kind<Kind<Kind<Kind<Kind<Kind<Kind<Kind<Any, A>, B>, C>, D>, E>, F>, G>, H>, I> {
  companion object{

  }
  override fun toString(): String{
    return "Tuple9(a=${a}, b=${b}, c=${c}, d=${d}, e=${e}, f=${f}, g=${g}, h=${h}, i=${i})"
  }
  override fun equals(other: Any?): Boolean{
    if (this === other) return true;
    // The star-projected check accepts any Tuple9 whatever its type arguments, because generics
    // are erased at runtime.
    if (other !is Tuple9<*,*,*,*,*,*,*,*,*>) return false;
    if (! (a == other.a)) return false;
    if (! (b == other.b)) return false;
    if (! (c == other.c)) return false;
    if (! (d == other.d)) return false;
    if (! (e == other.e)) return false;
    if (! (f == other.f)) return false;
    if (! (g == other.g)) return false;
    if (! (h == other.h)) return false;
    if (! (i == other.i)) return false;
    return true;
  }
  override fun hashCode(): Int{
    // Each step multiplies by 31 and adds the next slot's hash, or 0 for null. With nine slots the
    // first hash is scaled by 31^8, so the Int result wraps on overflow.
    var result : Int = a?.hashCode()?:0;
    result = 31 * result + (b?.hashCode()?:0);
    result = 31 * result + (c?.hashCode()?:0);
    result = 31 * result + (d?.hashCode()?:0);
    result = 31 * result + (e?.hashCode()?:0);
    result = 31 * result + (f?.hashCode()?:0);
    result = 31 * result + (g?.hashCode()?:0);
    result = 31 * result + (h?.hashCode()?:0);
    result = 31 * result + (i?.hashCode()?:0);
    return result;
  }
}
