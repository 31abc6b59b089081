package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Fragment that inflates the ViewBinding named by its type argument in onCreateView and drops it
 * with the view, the fragment counterpart of ViewBindingActivity.
 */
abstract class ViewBindingFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Walks up the superclass chain until a parameterized superclass names a concrete
        // ViewBinding class, then calls its static inflate(LayoutInflater, ViewGroup, boolean).
        var type = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                val bindingClass = type.actualTypeArguments.firstOrNull {
                    it is Class<*> && !it.isInterface && ViewBinding::class.java.isAssignableFrom(it)
                } as Class<T>?
                if (bindingClass != null) {
                    val inflateMethod = bindingClass.getMethod(
                        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                    )
                    val binding = inflateMethod.invoke(null, inflater, container, false) as T
                    _binding = binding
                    return binding.root
                }
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        throw IllegalStateException("Unknown type T")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view it holds.
        _binding = null
    }

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    fun requireBinding(): T = _binding!!

    fun getBindingOrNull(): T? = _binding

    val binding: T
        get() = requireBinding()
}
