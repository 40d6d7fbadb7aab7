/*
 * Holds one city's id, name, province, pinyin and initials, and derives an index section from the
 * first character of the pinyin.
 */
package com.draledor.kache.mvp.model.entity

import android.text.TextUtils
import java.util.Locale
import java.util.regex.Pattern

class CityBean {
    /**
     * 城市id
     */
    var id: Int = -1

    /**
     * 城市名字
     */
    var c_name: String = ""

    /**
     * 城市地区
     */
    var c_province: String = ""

    /**
     * 城市拼音
     */
    var c_pinyin: String = ""

    /**
     * 城市首字母
     */
    var c_initials: String = ""

    /**
     * For "shanghai" this gives "S"; a leading "定" returns the whole pinyin; empty pinyin or any
     * other first character gives "#".
     */
    val section: String get() {
        if (!TextUtils.isEmpty(c_pinyin)) {
            val section = c_pinyin.substring(0, 1)
            // 是否是字母
            val pattern: Pattern = Pattern.compile("[a-zA-Z]")
            if (pattern.matcher(section).matches()) {
                return section.uppercase(Locale.getDefault())
            } else if (TextUtils.equals(section, "定")) {
                return c_pinyin
            }
        }
        return "#"
    }
}
