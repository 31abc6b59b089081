package com.garsatia.core.transaction;

import app.events.MobileEventsManager2;

import app.timer.CoroutineContextProvider;

import valdabex.CardSchemeStorage;
import valdabex.LedgerWriter;

import challenge.ChallengeSession;

import cq.c_2;
import cq.g_2;

import logging.Logger2;

import jose.jwe.JoseCipher;

import cache.CacheStore;

import sdk.datastore.ChallengeDataRepository;

import serialization.EncoderDecoder;

/**
 * Every get() builds a new TransactionsManager. Nothing is cached here, so any sharing has to come
 * from the providers.
 */
public final class TransactionsManager_Factory implements c_2<TransactionsManager> {
    public final g_2<Logger2> settingsProvider;
    public final g_2<JoseCipher> clockProvider;
    public final g_2<JoseCipher> timerProvider;
    public final g_2<ChallengeSession> repositoryProvider;
    public final g_2<CoroutineContextProvider> apiProvider;
    public final g_2<EncoderDecoder> loggerProvider;
    public final g_2<CacheStore> cacheProvider;
    public final g_2<ChallengeDataRepository> storeProvider;
    public final g_2<CardSchemeStorage> ledgerReaderProvider;
    public final g_2<LedgerWriter> ledgerWriterProvider;
    public final g_2<MobileEventsManager2> accountProvider;

    /**
     * Providers are only stored here; none is asked for a value until get() runs.
     */
    public TransactionsManager_Factory(g_2<Logger2> settingsProvider, g_2<JoseCipher> clockProvider, g_2<JoseCipher> timerProvider, g_2<ChallengeSession> repositoryProvider, g_2<CoroutineContextProvider> apiProvider, g_2<EncoderDecoder> loggerProvider, g_2<CacheStore> cacheProvider, g_2<ChallengeDataRepository> storeProvider, g_2<CardSchemeStorage> ledgerReaderProvider, g_2<LedgerWriter> ledgerWriterProvider, g_2<MobileEventsManager2> accountProvider) {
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
     * Equivalent to the constructor, with the same argument order.
     */
    public static TransactionsManager_Factory create(g_2<Logger2> settingsProvider, g_2<JoseCipher> clockProvider, g_2<JoseCipher> timerProvider, g_2<ChallengeSession> repositoryProvider, g_2<CoroutineContextProvider> apiProvider, g_2<EncoderDecoder> loggerProvider, g_2<CacheStore> cacheProvider, g_2<ChallengeDataRepository> storeProvider, g_2<CardSchemeStorage> ledgerReaderProvider, g_2<LedgerWriter> ledgerWriterProvider, g_2<MobileEventsManager2> accountProvider) {
        return new TransactionsManager_Factory(settingsProvider, clockProvider, timerProvider, repositoryProvider, apiProvider, loggerProvider, cacheProvider, storeProvider, ledgerReaderProvider, ledgerWriterProvider, accountProvider);
    }

    /**
     * Arguments reach the TransactionsManager constructor strictly by position. clock and timer
     * share the JoseCipher type, so swapping them still compiles but passes the wrong instance.
     */
    public static TransactionsManager newInstance(Logger2 settings, JoseCipher clock, JoseCipher timer, ChallengeSession repository, CoroutineContextProvider api, EncoderDecoder logger, CacheStore cache, ChallengeDataRepository store, CardSchemeStorage ledgerReader, LedgerWriter ledgerWriter, MobileEventsManager2 account) {
        return new TransactionsManager(settings, clock, timer, repository, api, logger, cache, store, ledgerReader, ledgerWriter, account);
    }

    @Override
    public TransactionsManager get() {
        // Each provider is read once per call, in field order. An exception from any of them
        // aborts construction before TransactionsManager is created.
        return newInstance(this.settingsProvider.get(), this.clockProvider.get(), this.timerProvider.get(), this.repositoryProvider.get(), this.apiProvider.get(), this.loggerProvider.get(), this.cacheProvider.get(), this.storeProvider.get(), this.ledgerReaderProvider.get(), this.ledgerWriterProvider.get(), this.accountProvider.get());
    }
}
