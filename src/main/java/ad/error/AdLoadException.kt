package ad.error

/**
 * The ad's asset could not be had in time.
 */
class AdLoadException(cause: Throwable) : Exception(cause)
