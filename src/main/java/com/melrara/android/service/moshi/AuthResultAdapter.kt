/*
 * Decodes an auth response into a User or a Member by its lowercased "class_name" tag, and writes
 * either one back with its own adapter. The tag is read from a peeked copy of the object, so the
 * chosen adapter still gets the whole object from the real reader.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.model.Member
import com.melrara.android.model.User
import com.melrara.android.model.result.AuthResult
import com.melrara.android.utils.Logger
import java.util.Locale

internal class AuthResultAdapter {
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        userAdapter: JsonAdapter<User>,
        memberAdapter: JsonAdapter<Member>
    ): AuthResult? {
        val objectValue = jsonReader.peekJson().readJsonValue() as? Map<String, *> ?: run {
            jsonReader.skipValue()
            return null
        }

        // An empty object {} is reported through Logger and still yields a default User instead of
        // null, with skipValue consuming the braces.
        if (objectValue.isEmpty()) {
            val empty = Exception("Empty response - returning Empty User to keep previous behavior")
            Logger.report(TAG, empty.message!!, empty)
            jsonReader.skipValue()
            return User()
        }

        // Every non-empty object reaches analytics here as a raw map before the tag is checked,
        // including objects whose tag is unknown.
        AuthAnalytics.storeFetchUserFields(objectValue)

        return when ((objectValue[KEY_CLASS_NAME] as? String)?.lowercase(Locale.US)) {
            "user" -> userAdapter.fromJson(jsonReader)
            "member" -> memberAdapter.fromJson(jsonReader)
            else -> {
                jsonReader.skipValue() // Skip the rest of the object
                return null // If nothing fits, return null
            }
        }
    }

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        authResult: AuthResult,
        userAdapter: JsonAdapter<User>,
        memberAdapter: JsonAdapter<Member>
    ) {
        when (authResult) {
            is User -> userAdapter.toJson(jsonWriter, authResult)
            is Member -> memberAdapter.toJson(jsonWriter, authResult)
        }
    }

    companion object {
        private const val TAG = "AuthResultAdapter"
        private const val KEY_CLASS_NAME = "class_name"
    }
}
