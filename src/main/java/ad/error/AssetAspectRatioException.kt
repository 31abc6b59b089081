package ad.error

/**
 * The asset's own size differs from the config's aspect ratio.
 */
class AssetAspectRatioException(message: String) : Exception(message)
