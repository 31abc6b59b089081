package com.garsatia.sharedtemp;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;
import com.garsatia.threeDS2.main.module_injector.BaseFeatureDependencies;

/**
 * Declares dependencies resolved from external
 * API that required by access polices
 */

public interface SharedFeatureDependencies extends BaseFeatureDependencies {

    /**
     * provides generator of random numbers
     *
     * @return RandomNumbers
     */

    RandomNumberGeneratorContract getRandomNumbersGenerator();

    /**
     * The logger, coroutine context and application provider come from outside this feature.
     * SharedComponentImpl reads none of them; it reads only the random number generator.
     */
    LogWrapperContract getLogger();

    BaseCoroutineContext getCoroutineContextProvider();

    ApplicationProvider getAppProvider();
}
