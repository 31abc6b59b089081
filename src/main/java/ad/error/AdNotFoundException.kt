package ad.error

/**
 * The placement's config holds no ad for the placement.
 */
class AdNotFoundException(message: String) : Exception(message)
