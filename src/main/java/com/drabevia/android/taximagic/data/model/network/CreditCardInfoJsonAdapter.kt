/*
 * Reads and writes CreditCardInfo as a JSON object whose keys match its property names. Every key
 * is optional and may be null. fromJson records which keys appeared, creates the object with the
 * no-argument constructor and assigns only those properties, skipping unknown keys. toJson writes
 * all five keys in property order and passes null values to the writer.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for CreditCardInfo
 */
class CreditCardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CreditCardInfo>() {

    private val options = JsonReader.Options.of("number", "expMonth", "expYear", "cvv", "zip")

    /**
     * Reused for number, cvv and zip, just as nullableIntAdapter serves both expMonth and expYear.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "number")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "expMonth")

    public override fun fromJson(reader: JsonReader): CreditCardInfo {
        reader.beginObject()
        var number: String? = null
        var expMonth: Int? = null
        var expYear: Int? = null
        var cvv: String? = null
        var zip: String? = null

        // Each flag becomes true only when its key is read, even with a JSON null value, so an
        // absent key leaves the property at the constructor's null. For
        // {"number":"a","zip":null,"foo":1}, number and zip are assigned, foo is skipped and the
        // other three flags stay false.
        var numberSet = false
        var expMonthSet = false
        var expYearSet = false
        var cvvSet = false
        var zipSet = false

        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    numberSet = true
                }
                1 -> {
                    expMonth = nullableIntAdapter.fromJson(reader)
                    expMonthSet = true
                }
                2 -> {
                    expYear = nullableIntAdapter.fromJson(reader)
                    expYearSet = true
                }
                3 -> {
                    cvv = nullableStringAdapter.fromJson(reader)
                    cvvSet = true
                }
                4 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    zipSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Assignment happens only after endObject, so a malformed object throws before any
        // CreditCardInfo is created.
        return CreditCardInfo().also { creditCardInfo ->
            if (numberSet) creditCardInfo.number = number
            if (expMonthSet) creditCardInfo.expMonth = expMonth
            if (expYearSet) creditCardInfo.expYear = expYear
            if (cvvSet) creditCardInfo.cvv = cvv
            if (zipSet) creditCardInfo.zip = zip
        }
    }

    public override fun toJson(writer: JsonWriter, value_: CreditCardInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("expMonth")
        nullableIntAdapter.toJson(writer, value_.expMonth)
        writer.name("expYear")
        nullableIntAdapter.toJson(writer, value_.expYear)
        writer.name("cvv")
        nullableStringAdapter.toJson(writer, value_.cvv)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(CreditCardInfo)"
}
