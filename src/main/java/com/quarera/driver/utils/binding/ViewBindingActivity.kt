/*
 * Inflates the ViewBinding named by a subclass's type argument during onCreate and makes its root
 * the content view; the field is cleared in onDestroy, so the accessors work only between those
 * calls.
 */
package com.quarera.driver.utils.binding

import android.os.Bundle
import android.view.LayoutInflater
import com.solralio.curb.utils.ui.binding.PlaceholderActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class ViewBindingActivity<T : ViewBinding> : PlaceholderActivity() {

    private var _binding: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get binding class from generic type parameter
        var type = javaClass.genericSuperclass
        // A subclass declared as ViewBindingActivity<XBinding> finds XBinding on the first pass;
        // generic intermediate classes are climbed until a concrete binding class appears.
        while (type != null) {
            if (type is ParameterizedType) {
                for (typeArg in type.actualTypeArguments) {
                    if (typeArg is Class<*> && ViewBinding::class.java.isAssignableFrom(typeArg)) {
                        // Only the first matching type argument is considered
                        if (typeArg.isInterface) break
                        val bindingClass = typeArg as Class<T>
                        val inflateMethod = bindingClass.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 1 }
                        // inflate is static, hence the null receiver; the one-parameter overload
                        // takes only the LayoutInflater.
                        val binding = inflateMethod?.invoke(null, LayoutInflater.from(this)) as T
                        _binding = binding
                        setContentView(binding.root)
                        return
                    }
                }
            }
            // Steps to the next superclass; passing Object yields null and ends the loop.
            type = ((if (type is ParameterizedType) type.rawType else type) as Class<*>).genericSuperclass
        }

        throw IllegalStateException("Unknown type T")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after the superclass's onDestroy, so later access through requireBinding fails.
        _binding = null
    }

    /**
     * Throws NullPointerException before onCreate sets the binding or after onDestroy clears it.
     */
    fun requireBinding(): T = _binding!!

    fun getBindingOrNull(): T? = _binding

    /** The screens' short form of [requireBinding] (getBinding() from Java). */
    val binding: T
        get() = requireBinding()

    val requireBinding: T
        get() = requireBinding()
}
