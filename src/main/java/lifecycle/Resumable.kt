package lifecycle

/**
 * Work to run once when the host lifecycle next resumes.
 */
interface Resumable {
    fun resume()
}
