/*
 * Number monoid that adds values as doubles, starting from the identity passed in; combine(2, 0.5)
 * yields the Double 2.5.
 */
package app.query;

@SuppressWarnings("unchecked")
public final class DoubleSumMonoid implements Monoid<Number> {

  public DoubleSumMonoid(Number identity) {
    this.identity = identity;
  }
  private final Object identity;
  @Override
  public Number empty() {
    return (Number) identity;
  }
  @Override
  public Number combine(Number l, Number r) {
    return l.doubleValue() + r.doubleValue();
  }
  
}
