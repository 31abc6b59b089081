/*
 * Orders two objects by a key the selector pulls from each, using Kotlin's compareValues, which
 * ranks a null key before any non-null key.
 */
package comparison;

import kotlin.jvm.functions.Function1;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ComparatorByKey<T> implements Comparator {
   public final Function1 selector;

   public ComparatorByKey(Function1 selector) {
      this.selector = selector;
   }

   @Override
   public final int compare(Object a, Object b) {
      // A key that is not Comparable fails the cast with ClassCastException.
      return ComparisonsKt.compareValues((Comparable)this.selector.invoke(a), (Comparable)this.selector.invoke(b));
   }
}
