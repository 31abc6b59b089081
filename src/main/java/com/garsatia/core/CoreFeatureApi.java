/*
 * Declares the getters through which other modules reach the core feature's services: device info,
 * storage, 3DS initialization, transactions, challenges, error handling and two use cases. Every
 * service is exposed as a contract type, and the interface extends BaseFeatureAPI for use with the
 * module injector.
 */
package com.garsatia.core;

import com.garsatia.core.deviceinfo.DeviceInfoProvider;
import com.garsatia.core.domain.ChallengeMessagesComparisonUseCase;
import com.garsatia.core.domain.InformationUseCase;
import com.garsatia.core.initialization.ThreeDSInitializerContract;
import com.garsatia.core.transaction.TransactionsManagerContract;
import com.garsatia.core.transaction.challenge.ChallengeManagerContract;
import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract;
import com.garsatia.core.utils.storage.DataStoreManagerContract;
import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI;

/**
 * Aggregate public interface for core feature module.
 */
public interface CoreFeatureApi extends BaseFeatureAPI {
  // region api
  DeviceInfoProvider getDeviceInfo();
  DataStoreManagerContract getDataStoreManager();
  ThreeDSInitializerContract getThreeDSInitializer();
  /**
   * Transactions and challenges have separate accessors (see getChallengeManager), each returning
   * its own contract type.
   */
  TransactionsManagerContract getTransactionsManager();
  InformationUseCase getInformationUseCase();
  ErrorsHandlerContract getErrorsHandler();
  ChallengeMessagesComparisonUseCase getChallengeMessagesComparisonUseCase();
  ChallengeManagerContract getChallengeManager();
  // endregion
}
