/*
 * Keeps string values in one app-private shared preferences file, under keys prefixed with that
 * file's name. It stores the push JSON saved by FTOblazoHiddenActivity and a Flutter URL. Each
 * getter returns null when the context is null or the key was never written.
 */
package com.oblazo.oblazo_flutter_plugin.utils

import android.content.Context

object FTPreferenceUtils {
    private const val SHARED_PREFERENCES_NAME = "OblazoFlutterPreferences"
    private const val SHARED_PREFERENCES_PUSH_STRING =
            SHARED_PREFERENCES_NAME + ".getPushString"
    private const val SHARED_PREFERENCES_FLUTTER_URL_KEY = SHARED_PREFERENCES_NAME + ".flutterUrl"

    /**
     * Only String and Boolean values are written. Any other type, or null, writes nothing and
     * returns false. commit() writes synchronously and returns whether the write succeeded.
     */
    private fun savePreferences(context: Context, param: Any?, key: String): Boolean{
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        val sharedPreferencesEditor = sharedPreferences?.edit()
        if (sharedPreferencesEditor != null) {
            when (param) {
                is String -> {
                    return sharedPreferencesEditor.putString(key, param).commit()
                }
                is Boolean -> {
                    return sharedPreferencesEditor.putBoolean(key, param).commit()
                }
            }
        }
        return false
    }

    private fun getSharedPreferencesString(context: Context?, key: String): String? {
        context?.let { mContext ->
            return mContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)?.run {
                return getString(key, null)
            }
        }
        return null
    }

    /**
     * When the key is absent it returns false, not null. Null is returned only for a null context.
     */
    private fun getSharedPreferencesBoolean(context: Context?, key: String): Boolean? {
        context?.let { mContext ->
            return mContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)?.run {
                return getBoolean(key, false)
            }
        }
        return null
    }

    fun getPushString(context: Context?): String? {
        return getSharedPreferencesString(context, SHARED_PREFERENCES_PUSH_STRING)
    }

    /**
     * This is where FTOblazoHiddenActivity saves a tapped push when no listener is registered.
     */
    fun setPushString(context: Context, value: String) {
        // The success flag from savePreferences is discarded, so a failed write goes unnoticed by
        // the caller.
        savePreferences(context, value, SHARED_PREFERENCES_PUSH_STRING)
    }

    fun getFlutterUrl(context: Context?): String? {
        return getSharedPreferencesString(context, SHARED_PREFERENCES_FLUTTER_URL_KEY)
    }

    /**
     * Uses the same file as the push string, under a separate key.
     */
    fun setFlutterUrl(context: Context, value: String) {
        savePreferences(context, value, SHARED_PREFERENCES_FLUTTER_URL_KEY)
    }

}
