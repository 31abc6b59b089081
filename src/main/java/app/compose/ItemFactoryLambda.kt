package app.compose

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/** Lambda that builds a [LazyListBuilder] from the current content held in the state. */
public class ItemFactoryLambda(private val factoryState: MutableState<Any?>) :

    Lambda<LazyListBuilder>(0),

    Function0<LazyListBuilder> {

    public override fun invoke(): LazyListBuilder {
        // The state must hold a one-argument function, or this cast throws; every call builds a
        // new builder.
        val content = factoryState.value as Function1<LazyListBuilder, Unit>
        return LazyListBuilder(content)
    }
}
