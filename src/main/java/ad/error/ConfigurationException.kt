package ad.error

/**
 * No config is stored for the placement.
 */
class ConfigurationException(message: String) : Exception(message)
