/*
 * Names two environments, DEV and PROD, with no attached data.
 */
package com.quarera.ad

enum class Environment(
) {
    DEV,
    PROD
}
