/*
 * A Result2 case that carries any non-null value as data.
 */
package app.support

data class Success(val data: Any) : Result2()
