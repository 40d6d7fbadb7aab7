/*
 * Stores values as JSON strings in SharedPreferences, using the index both as the preferences file
 * name and as the key inside it, so each index gets its own file with one entry. The put methods
 * serialize with Gson and write through putString, and the get methods read through getString and
 * parse the result back. Storing a null object or an empty list wipes that index's file instead of
 * writing anything.
 */
package com.draledor.kache.app.util

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type

object JsonCache {
    fun <T> getObject(index: String, context: Context, clazz: Class<T>): T? {
        var o: T? = null
        val json = getString(index, context, null)
        if (json != null) {
            try {
                o = Gson().fromJson(json, clazz)
            } catch (e1: Exception) {
                // A stored string that Gson cannot parse into clazz gives null, the same result as
                // a missing entry.
                o = null
            }

        }
        return o
    }

    /**
     * 该处会出现NPE警告，可忽略
     * @param index String
     * @param context Context
     * @param typeOfT Type
     * @return ArrayList<*>
     */
    fun getList(index: String, context: Context, typeOfT: Type): ArrayList<*> {
        // The empty-string default means an index that was never written, or was cleared, reaches
        // the first branch and gets a new empty list.
        val json = getString(index, context, "")
        return when {
            json!!.isEmpty() -> ArrayList<Any>()
            else -> Gson().fromJson(json, typeOfT) as ArrayList<*>
        }
    }

    fun clear(index: String, context: Context) {
        val editor = context.getSharedPreferences(index, Context.MODE_PRIVATE).edit()
        // clear() removes every entry in the file, but each file holds only its own index entry,
        // so only that index is wiped.
        editor.clear()
        editor.apply()
    }

    fun putObject(index: String, context: Context, o: Any?) {
        if (o == null) {
            clear(index, context)
            return
        }
        val json = Gson().toJson(o)
        putString(index, context, json)

    }

    fun putString(index: String, context: Context, value: String) {
        val editor = context.getSharedPreferences(index, Context.MODE_PRIVATE).edit()
        editor.putString(index, value)
        editor.apply()
    }

    fun getString(index: String, context: Context, defaultVal: String?): String? {
        val pref = context.getSharedPreferences(index, Context.MODE_PRIVATE)
        return pref?.getString(index, defaultVal)
    }

    fun putList(index: String, context: Context, list: ArrayList<*>?) {
        if (list == null || list.isEmpty()) {
            clear(index, context)
            return
        }
        val json = Gson().toJson(list)
        putString(index, context, json)
    }

}
