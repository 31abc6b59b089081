package ad.error

/**
 * The config's aspect ratio differs from the view's.
 */
class AspectRatioException(message: String) : Exception(message)
