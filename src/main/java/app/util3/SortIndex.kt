/*
 * Groups list items by the index letter of their key, for an alphabetical side bar. firstLetter
 * reduces a key to "A".."Z" or "#", and runs a non-ASCII first character through a lazily built
 * ICU transliterator. build gives each item a letter and sorts the items, then wraps each in a
 * FriendBaseSortModel. It also records in letterIndex where each letter's run begins.
 */
package app.util3

import android.icu.text.Transliterator
import app.util3.sort.FriendBaseSortModel
import java.util.Locale

/**
 * 按首字母（汉字取拼音首字母）排序并分组，供联系人、公众号列表的字母索引使用。
 * Keys that do not start with a letter go to "#", after Z.
 */
object SortIndex {

    /**
     * Null when ICU cannot build the transform; firstLetter then keeps the character as it is,
     * which yields "#" for a Chinese character.
     */
    private val toLatin: Transliterator? by lazy {
        try {
            Transliterator.getInstance("Han-Latin; Latin-ASCII")
        } catch (e: Exception) {
            null
        }
    }

    /** "A".."Z" or "#" for the first character of the key. */
    @JvmStatic
    fun firstLetter(key: String?): String {
        if (key.isNullOrEmpty()) return "#"
        // The whole first code point, so a surrogate pair stays intact; "张三" gives "张",
        // transliterated to "zhang", hence "Z".
        val first = key.substring(0, key.offsetByCodePoints(0, 1))
        val latin = if (first[0].code < 0x80) first else (toLatin?.transliterate(first) ?: first)
        val c = latin.firstOrNull()?.uppercaseChar() ?: return "#"
        return if (c in 'A'..'Z') c.toString() else "#"
    }

    @JvmStatic
    fun <T> build(
        items: List<T>?,
        letterIndex: HashMap<String, Int>?,
        keyOf: (T) -> String?
    ): MutableList<Any?> {
        val keyed = (items ?: emptyList()).map { item ->
            val key = keyOf(item) ?: ""
            Triple(item, key, firstLetter(key))
        }
        // "#" sorts after the letters; within a letter the keys keep a stable, case-free order.
        val sorted = keyed.sortedWith(compareBy<Triple<T, String, String>>({ it.third == "#" }, { it.third })
            .thenBy { it.second.lowercase(Locale.ROOT) })
        val models = sorted.map { (item, _, letter) ->
            val model = FriendBaseSortModel<T>()
            model.data = item
            model.firstLetter = letter
            model.sortLetter = letter
            model
        }
        val result = ArrayList<Any?>(models.size)
        models.forEachIndexed { index, model ->
            val letter = sorted[index].third
            if (letterIndex != null && !letterIndex.containsKey(letter)) {
                letterIndex[letter] = index
            }
            result.add(model)
        }
        return result
    }
}
