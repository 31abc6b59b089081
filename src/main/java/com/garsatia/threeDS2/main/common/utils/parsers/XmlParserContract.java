/*
 * Loads a token from an XML asset by opening the file, selecting nodes for a directory server ID,
 * and matching them against a token pool.
 */
package com.garsatia.threeDS2.main.common.utils.parsers;

import android.app.Application;

import java.io.InputStream;

import org.w3c.dom.NodeList;

public interface XmlParserContract<T extends Token> {

    T fetchToken(Application context, String xmlFile, T tokensPool, String acsInfoTokenName);

    /**
     * May throw a RuntimeException, so callers of findToken must be ready for it to fail at
     * runtime.
     */
    T findToken(NodeList nodesList, T tokenPool) throws RuntimeException;

    NodeList getNodesList(InputStream inputStream, String acsInfoDirectoryServerID);

    InputStream openFileFromAssets(Application context, String xmlFile);
}
