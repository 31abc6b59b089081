// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun rgba(block: Expression.ExpressionBuilder.() -> Unit): Expression =
    Expression.ExpressionBuilder("rgba").apply(block).build()
