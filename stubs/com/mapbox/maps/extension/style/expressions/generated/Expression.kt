// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style.expressions.generated

/** A style expression: an operator and its arguments (kept, not evaluated: there is no renderer). */
class Expression private constructor(val operator: String?, val literalValue: Any?, val arguments: List<Expression>) {
    open class ExpressionBuilder(private val operator: String) {
        private val arguments = ArrayList<Expression>()

        fun addArgument(argument: Expression): ExpressionBuilder = apply { arguments.add(argument) }
        fun literal(value: Long): ExpressionBuilder = addArgument(Expression.literal(value))
        fun literal(value: Double): ExpressionBuilder = addArgument(Expression.literal(value))
        fun zoom(): ExpressionBuilder = addArgument(Expression("zoom", null, emptyList()))
        fun build(): Expression = Expression(operator, null, arguments.toList())
    }

    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator) {
        fun linear(): InterpolatorBuilder = apply { addArgument(Expression("linear", null, emptyList())) }
    }

    companion object {
        @JvmStatic
        fun literal(value: Double): Expression = Expression(null, value, emptyList())

        @JvmStatic
        fun literal(value: Long): Expression = Expression(null, value, emptyList())
    }
}
