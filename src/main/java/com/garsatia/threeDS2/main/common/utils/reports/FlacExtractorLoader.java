/*
 * Groups separate helpers: three string builders, a reflective lookup that returns the FLAC
 * extractor's int constructor only when the FLAC library reports it is available, and a Firebase
 * component factory that always returns UiExecutor.INSTANCE.
 */
package com.garsatia.threeDS2.main.common.utils.reports;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import app.util2.DefaultExtractorsFactory;
import app.util2.Extractor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ScheduledExecutorService;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;

import ui.UiExecutor;

public final class FlacExtractorLoader implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ComponentFactory {
    public static String concatThree(String prefix, String customData, String responseCode) {
        return prefix + customData + responseCode;
    }

    /**
     * The parts are appended in order, and metaInfo goes in through its string form, so a null one
     * adds the text null.
     */
    public static String buildMetadataString(String customData, String metaPrefix, String responseCode, EventMetadata metaInfo, String parseName) {
        return new StringBuilder(customData)
                .append(metaPrefix)
                .append(responseCode)
                .append(metaInfo)
                .append(parseName)
                .toString();
    }

    /**
     * The caller's builder is changed, so repeated calls add up: a builder holding "a" with name
     * "n" and number 7 returns "an7".
     */
    public static String appendWithInt(StringBuilder builder, String name, int number) {
        builder.append(name);
        builder.append(number);
        return builder.toString();
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The FLAC extractor is only offered when its native library is available.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
                .invoke(null))) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class)
                    .getConstructor(int.class);
        }
        // Null tells the caller the FLAC extractor is not available, while reflection failures
        // above are thrown instead of being turned into null.
        return null;
    }

    @Override
    public Object create(ComponentContainer input) {
        // The container is ignored, and every request gets the same UiExecutor.INSTANCE.
        return UiExecutor.INSTANCE;
    }
}
