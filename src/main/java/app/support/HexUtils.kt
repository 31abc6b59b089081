package app.support

/** Left-pads [bytes] with zeros to a length of 4. */
fun padLeft4(bytes: ByteArray): ByteArray {
    // Input longer than 4 bytes gives a negative size and throws.
    val padding = ByteArray(4 - bytes.size)
    return padding + bytes
}

/** Left-pads [bytes] with zeros to a length of 8. */
fun padLeft8(bytes: ByteArray): ByteArray {
    // Input longer than 8 bytes gives a negative size and throws.
    val padding = ByteArray(8 - bytes.size)
    return padding + bytes
}


fun hexToBytes(input: String): ByteArray {
    var hex = input
    if (hex.length % 2 > 0) {
        // Odd length gets a leading zero, e.g. "ABC" becomes "0ABC", giving 0x0A, 0xBC.
        hex = "0$hex"
    }
    val hexChars = "0123456789ABCDEF"
    val result = ByteArray(hex.length / 2)
    for (i in hex.indices step 2) {
        val digit1 = hexChars.indexOf(hex[i], ignoreCase = true)
        val digit2 = hexChars.indexOf(hex[i + 1], ignoreCase = true)
        result[i / 2] = ((digit1 shl 4) + digit2).toByte()
    }
    return result
}
