/*
 * Dagger factory that builds a TransactionsManager from eleven injected Providers. The providers
 * are captured at construction, directly or through the static create method. Each get() call asks
 * every provider for a value in field order and passes the results by position to newInstance,
 * which calls the TransactionsManager constructor. Field and parameter names do not match their
 * types (settingsProvider supplies a Logger2, for example), so each argument's type and position
 * are what matter when editing.
 */
package com.garsatia.core.transaction;

import app.events.MobileEventsManager2;

import app.timer.CoroutineContextProvider;

import valdabex.CardSchemeStorage;
import valdabex.LedgerWriter;

import challenge.ChallengeSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

import logging.Logger2;

import jose.jwe.JoseCipher;

import intents.ChallengeIntentStore;

import sdk.datastore.ChallengeDataRepository;

import com.garsatia.sharedtemp.model.EncoderDecoderContract;

public final class TransactionsManager_Factory implements Factory<TransactionsManager> {
    public final Provider<Logger2> settingsProvider;
    /**
     * clockProvider and timerProvider share the type Provider<JoseCipher>, so swapping them
     * anywhere in this class still compiles but hands TransactionsManager its two ciphers in the
     * other order.
     */
    public final Provider<JoseCipher> clockProvider;
    public final Provider<JoseCipher> timerProvider;
    public final Provider<ChallengeSession> repositoryProvider;
    public final Provider<CoroutineContextProvider> apiProvider;
    public final Provider<EncoderDecoderContract> loggerProvider;
    public final Provider<ChallengeIntentStore> cacheProvider;
    public final Provider<ChallengeDataRepository> storeProvider;
    public final Provider<CardSchemeStorage> ledgerReaderProvider;
    public final Provider<LedgerWriter> ledgerWriterProvider;
    public final Provider<MobileEventsManager2> accountProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is resolved until get()
     * runs.
     */
    public TransactionsManager_Factory(Provider<Logger2> settingsProvider, Provider<JoseCipher> clockProvider, Provider<JoseCipher> timerProvider, Provider<ChallengeSession> repositoryProvider, Provider<CoroutineContextProvider> apiProvider, Provider<EncoderDecoderContract> loggerProvider, Provider<ChallengeIntentStore> cacheProvider, Provider<ChallengeDataRepository> storeProvider, Provider<CardSchemeStorage> ledgerReaderProvider, Provider<LedgerWriter> ledgerWriterProvider, Provider<MobileEventsManager2> accountProvider) {
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.timerProvider = timerProvider;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.loggerProvider = loggerProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.ledgerReaderProvider = ledgerReaderProvider;
        this.ledgerWriterProvider = ledgerWriterProvider;
        this.accountProvider = accountProvider;
    }

    /**
     * Static entry point that forwards to the constructor with the same argument order.
     */
    public static TransactionsManager_Factory create(Provider<Logger2> settingsProvider, Provider<JoseCipher> clockProvider, Provider<JoseCipher> timerProvider, Provider<ChallengeSession> repositoryProvider, Provider<CoroutineContextProvider> apiProvider, Provider<EncoderDecoderContract> loggerProvider, Provider<ChallengeIntentStore> cacheProvider, Provider<ChallengeDataRepository> storeProvider, Provider<CardSchemeStorage> ledgerReaderProvider, Provider<LedgerWriter> ledgerWriterProvider, Provider<MobileEventsManager2> accountProvider) {
        return new TransactionsManager_Factory(settingsProvider, clockProvider, timerProvider, repositoryProvider, apiProvider, loggerProvider, cacheProvider, storeProvider, ledgerReaderProvider, ledgerWriterProvider, accountProvider);
    }

    /**
     * Builds a TransactionsManager from dependencies that are already resolved, without using the
     * providers; the eleven arguments reach the constructor in the order received.
     */
    public static TransactionsManager newInstance(Logger2 settings, JoseCipher clock, JoseCipher timer, ChallengeSession repository, CoroutineContextProvider api, EncoderDecoderContract logger, ChallengeIntentStore cache, ChallengeDataRepository store, CardSchemeStorage ledgerReader, LedgerWriter ledgerWriter, MobileEventsManager2 account) {
        return new TransactionsManager(settings, clock, timer, repository, api, logger, cache, store, ledgerReader, ledgerWriter, account);
    }

    @Override
    public TransactionsManager get() {
        // Java evaluates these get() calls left to right, so the providers are asked in
        // declaration order. Each call to this method constructs a new TransactionsManager;
        // whether the dependencies inside it are shared depends on the providers.
        return newInstance(this.settingsProvider.get(), this.clockProvider.get(), this.timerProvider.get(), this.repositoryProvider.get(), this.apiProvider.get(), this.loggerProvider.get(), this.cacheProvider.get(), this.storeProvider.get(), this.ledgerReaderProvider.get(), this.ledgerWriterProvider.get(), this.accountProvider.get());
    }
}
