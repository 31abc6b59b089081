/*
 * Converts ChatHistory to and from JSON using the keys "chat_history" and "quick_replies" and
 * hands list contents to Moshi adapters for ChatMessage and String. fromJson tracks in mask0 which
 * of the two defaulted parameters appeared. It calls the constructor directly when both did, and
 * otherwise a cached reflective defaults constructor. toJson always writes both keys.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChatHistoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatHistory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chat_history", "quick_replies")

  private val nullableListOfChatMessageAdapter: JsonAdapter<List<ChatMessage>?> =
      moshi.adapter<List<ChatMessage>?>(Types.newParameterizedType(List::class.java,
      ChatMessage::class.java), emptySet(), "chatMessages")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "quickReplies")

  @Volatile
  private var constructorRef: Constructor<ChatHistory>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChatHistory").append(')') }

  override fun fromJson(reader: JsonReader): ChatHistory {
    var chatMessages: List<ChatMessage>? = null
    var quickReplies: List<String>? = null
    // Bit 0 stands for chatMessages and bit 1 for quickReplies. A cleared bit means the key was
    // present, even when its value was JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chatMessages = nullableListOfChatMessageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          quickReplies = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, when only "chat_history" is present mask0 stays at 0xfffffffe, so bit 1 remains
    // set and the reflective path gives quickReplies its default null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChatHistory(
      chatMessages,
      quickReplies
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<ChatHistory> = this.constructorRef ?:
        ChatHistory::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      chatMessages,
      quickReplies,
      mask0,
      null
    )
  }

  /**
   * A null ChatHistory throws instead of being written as JSON null, so wrap this adapter with
   * nullSafe() when null output is needed.
   */
  override fun toJson(writer: JsonWriter, value_: ChatHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chat_history")
    nullableListOfChatMessageAdapter.toJson(writer, value_.chatMessages)
    writer.name("quick_replies")
    nullableListOfStringAdapter.toJson(writer, value_.quickReplies)
    writer.endObject()
  }
}
