/*
 * Offers two Context-based helpers: a package manager lookup of a system feature, and a reflective
 * no-argument construction whose outcome is discarded.
 */
package app.util3

import android.content.Context

/**
 * 功能检查器
 * 检查系统功能是否可用
 */
class FeatureChecker : FeatureSupport {

    /** 检查系统是否支持此功能 */
    override fun hasFeature(context: Context, feature: String): Boolean {
        return context.packageManager.hasSystemFeature(feature)
    }

    /** 尝试通过无参构造创建实例, 忽略所有异常 */
    override fun instantiate(context: Context, type: Class<*>) {
        // Every path here ends in an exception that the catch swallows, so callers never get a
        // result.
        try {
            if (type.getDeclaredConstructor().newInstance() == null) {
                throw NullPointerException()
            }
            throw ClassCastException()
        } catch (e: Exception) {
            // do nothing
        }
    }
}
