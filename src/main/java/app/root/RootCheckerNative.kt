package app.root

/**
 * The SDK's binding to its native library (librootChecker, which the SDK ships and which is not in this tree): the
 * code signature is computed there. Without the library, its functions throw UnsatisfiedLinkError.
 */
class RootCheckerNative {

    init {
        try {
            System.loadLibrary("rootChecker")
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    external fun computeSignature(codeSignature: String): String

    external fun decryptValue(value: String): String
}
