package com.garsatia.core.transaction.model.repositories

import com.garsatia.core.initialization.ThreeDSInitializerContract.SdkEnvironment

/**
 * The registered application provider ids (rid) of the directory servers the SDK holds card-scheme
 * metadata for, and whether each is used in the live and in the staging environments.
 */
enum class DirectoryServerRegistrationIDs(val value: String, val isInLive: Boolean, val isInStaging: Boolean) {
    VISA("A000000003", true, true),
    MASTERCARD("A000000004", true, true),
    AMERICAN_EXPRESS("A000000025", true, true),
    DISCOVER("A000000152", true, true),
    JCB("A000000065", true, true),
    CARTES_BANCAIRES("A000000042", true, true);

    companion object {
        /** How many directory servers the environment expects metadata for. */
        fun getSize(environment: SdkEnvironment): Int = values().count {
            if (environment is SdkEnvironment.EuLive || environment is SdkEnvironment.UsLive) it.isInLive else it.isInStaging
        }
    }
}
