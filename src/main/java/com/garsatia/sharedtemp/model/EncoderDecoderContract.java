/*
 * Converts GenericData of CardScheme to a String and back, and exposes a kotlinx serialization
 * Json through getFormat.
 */
package com.garsatia.sharedtemp.model;

import com.garsatia.sharedtemp.model.schemes.CardScheme;
import com.garsatia.sharedtemp.model.schemes.GenericData;

import kotlinx.serialization.json.Json;

public interface EncoderDecoderContract {

    String encode(GenericData<CardScheme> origin);

    GenericData<CardScheme> decode(String encoded);

    Json getFormat();

}
