/*
 * Bundles seven values of independent, covariant types into one immutable tuple that also
 * implements Kind, nesting it once per slot with Any innermost. Equality compares slot by slot
 * with ==, which handles nulls, and the hash combines the same slots in the same order.
 */
package tuple

import kind.Kind

class Tuple7<out A, out B, out C, out D, out E, out F, out G> (val a: A, val b: B, val c: C, val d:D, val e:E, val f:F, val g:G) : Kind<Kind<Kind<Kind<Kind<Kind<Kind<Any, A>, B>, C>, D>, E>, F>, G> {
  companion object{

  }
  override fun toString(): String{
    return "Tuple7(a=${a}, b=${b}, c=${c}, d=${d}, e=${e}, f=${f}, g=${g})"
  }
  override fun equals(other: Any?): Boolean{
    if (this === other) return true;
    if (other !is Tuple7<*,*,*,*,*,*,*>) return false;
    if (! (a == other.a)) return false;
    if (! (b == other.b)) return false;
    if (! (c == other.c)) return false;
    if (! (d == other.d)) return false;
    if (! (e == other.e)) return false;
    if (! (f == other.f)) return false;
    if (! (g == other.g)) return false;
    return true;
  }
  override fun hashCode(): Int{
    // Worked example: a=1, b=2 and the rest null give 1, then 33, 1023, 31713, 983103, 30476193
    // and finally 944761983.
    var result : Int = a?.hashCode()?:0;
    result = 31 * result + (b?.hashCode()?:0);
    result = 31 * result + (c?.hashCode()?:0);
    result = 31 * result + (d?.hashCode()?:0);
    result = 31 * result + (e?.hashCode()?:0);
    result = 31 * result + (f?.hashCode()?:0);
    result = 31 * result + (g?.hashCode()?:0);
    return result;
  }
}
