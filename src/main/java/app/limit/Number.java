/*
 * Numbers with two representations, a long-backed IntNumber and a double-backed FloatNumber, which
 * compare across types and do arithmetic through the shared NumberOps helpers. plus and times on
 * either class go to NumberOps, which keeps integer arithmetic only when both operands are
 * IntNumber. Equality is stricter than ordering: equals requires the same class, while compareTo
 * widens a long to double to compare mixed pairs.
 */
package app.limit;

import comparisons.MathOps;
import kotlin.NoWhenBranchMatchedException;

public interface Number extends Comparable<Number> {
   Number plus(Number other);

   Number times(Number other);

   java.lang.Number getNumber();

   public static final class IntNumber implements Number {
      private final long number;

      @Override
      public Long getNumber() {
         return this.number;
      }

      @Override
      public int compareTo(Number o) {
         // Any other Number implementation ends in NoWhenBranchMatchedException. Against a
         // FloatNumber the long is widened to double, which loses precision above 2^53, so
         // distinct large longs can become the same double.
         if(o instanceof FloatNumber) {
            return MathOps.compare((double)this.getNumber(), ((FloatNumber)o).getNumber());
         } else if(o instanceof IntNumber) {
            return MathOps.compare(this.getNumber(), ((IntNumber)o).getNumber());
         } else {
            throw new NoWhenBranchMatchedException();
         }
      }

      @Override
      public Number plus(Number other) {
         return NumberOps.addNumbers(this, other);
      }

      @Override
      public Number times(Number other) {
         return NumberOps.multiplyNumbers(this, other);
      }

      public IntNumber(long number) {
         this.number = number;
      }

      @Override
      public boolean equals(Object other) {
         // Only another IntNumber can be equal, so IntNumber(2) differs from FloatNumber(2.0) even
         // though compareTo compares that pair as doubles.
         if(this != other) {
            if(other instanceof IntNumber) {
               IntNumber otherNumber = (IntNumber)other;
               if(this.getNumber().longValue() == otherNumber.getNumber().longValue()) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return this.getNumber().hashCode();
      }

      @Override
      public String toString() {
         return "NInt(number=" + this.getNumber().longValue() + ")";
      }
   }

   public static final class FloatNumber implements Number {
      private final double number;

      @Override
      public Double getNumber() {
         return this.number;
      }

      @Override
      public int compareTo(Number o) {
         if(o instanceof FloatNumber) {
            return MathOps.compare(this.getNumber(), ((FloatNumber)o).getNumber());
         } else if(o instanceof IntNumber) {
            return MathOps.compare(this.getNumber(), (double)((IntNumber)o).getNumber());
         } else {
            throw new NoWhenBranchMatchedException();
         }
      }

      @Override
      public Number plus(Number other) {
         return NumberOps.addNumbers(this, other);
      }

      @Override
      public Number times(Number other) {
         return NumberOps.multiplyNumbers(this, other);
      }

      public FloatNumber(double number) {
         this.number = number;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof FloatNumber) {
               FloatNumber otherNumber = (FloatNumber)other;
               // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
               // matches Double.hashCode used below.
               if(Double.compare(this.getNumber().doubleValue(), otherNumber.getNumber().doubleValue()) == 0) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return this.getNumber().hashCode();
      }

      @Override
      public String toString() {
         return "NFloat(number=" + this.getNumber().doubleValue() + ")";
      }
   }

   // integer arithmetic when both operands are IntNumber, floating point otherwise
   public static final class NumberOps {
      /**
       * Example: Int 2 plus Float 0.5 gives Float 2.5, while Int 2 plus Int 3 stays Int 5. Long
       * sums wrap on overflow, so Long.MAX_VALUE plus 1 becomes Long.MIN_VALUE.
       */
      public static Number addNumbers(Number n, Number s) {
         return n instanceof IntNumber && s instanceof IntNumber?(Number)(new IntNumber((long)(((IntNumber)n).getNumber().longValue() + ((IntNumber)s).getNumber().longValue()))):(Number)(new FloatNumber(n.getNumber().doubleValue() + s.getNumber().doubleValue()));
      }

      public static Number multiplyNumbers(Number n, Number s) {
         // Same type rule as addNumbers: any FloatNumber operand makes the product a double, and
         // long products wrap on overflow.
         return n instanceof IntNumber && s instanceof IntNumber?(Number)(new IntNumber((long)(((IntNumber)n).getNumber().longValue() * ((IntNumber)s).getNumber().longValue()))):(Number)(new FloatNumber(n.getNumber().doubleValue() * s.getNumber().doubleValue()));
      }
   }
}
