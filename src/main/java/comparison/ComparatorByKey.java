package comparison;

import androidx.compose.runtime.r1_2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ComparatorByKey<T> implements Comparator {
   public final r1_2 selector;

   public ComparatorByKey(r1_2 selector) {
      this.selector = selector;
   }

   @Override
   public final int compare(Object a, Object b) {
      // Both selector results are cast to Comparable. Kotlin's compareValues orders null before
      // any non-null value.
      return ComparisonsKt.compareValues((Comparable)this.selector.invoke(a), (Comparable)this.selector.invoke(b));
   }
}
