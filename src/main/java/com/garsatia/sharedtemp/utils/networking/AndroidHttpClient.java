/*
 * Declares an empty final class with no fields, methods or nested types.
 */
package com.garsatia.sharedtemp.utils.networking;

public final class AndroidHttpClient {
}
