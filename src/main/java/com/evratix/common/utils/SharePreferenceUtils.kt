/*
 * saveObject and getObject work as a pair over the private "config" file: one writes Java
 * serialization bytes as Base64 text under the key, and the other decodes and deserializes them.
 */
package com.evratix.common.utils

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Objects kept in the app's shared preferences, in their serialized form.
 */
object SharePreferenceUtils {

    private fun preferences(context: Context) = context.getSharedPreferences("config", Context.MODE_PRIVATE)

    @JvmStatic
    fun saveObject(context: Context, key: String, value: Serializable) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        // apply saves to disk in the background, but getObject sees the new value at once.
        preferences(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply()
    }

    @JvmStatic
    fun getObject(context: Context, key: String): Any? {
        // A missing key gives null; the caller casts the result to the type it saved.
        val saved = preferences(context).getString(key, null) ?: return null
        return ObjectInputStream(ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT))).use { it.readObject() }
    }
}
