package app.pay.wx

import com.tencent.mmkv.MMKV

/**
 * 按 mmapId 打开对应 MMKV 文件的通用存取。 */
open class MmkvStore(val mmapId: String) {

    fun readBool(key: String, def: Boolean = false): Boolean =
        MMKV.mmkvWithID(mmapId).decodeBool(key, def)

    fun readInt(key: String, def: Int): Int =
        MMKV.mmkvWithID(mmapId).decodeInt(key, def)

    fun readLong(key: String, def: Long): Long =
        MMKV.mmkvWithID(mmapId).decodeLong(key, def)

    /**
     * A missing key returns an empty string, not null.
     */
    fun readString(key: String): String? =
        MMKV.mmkvWithID(mmapId).decodeString(key, "")

    fun write(key: String?, value: Any?) {
        val mcKv = MMKV.mmkvWithID(mmapId)
        // A null value is ignored, so any stored entry is kept; call remove() to clear a key.
        if (value == null) return
        // Types without a branch here, such as Double, are stored as their toString() text.
        when (value) {
            is String -> mcKv.encode(key, value)
            is Int -> mcKv.encode(key, value)
            is Boolean -> mcKv.encode(key, value)
            is Float -> mcKv.encode(key, value)
            is Long -> mcKv.encode(key, value)
            else -> mcKv.putString(key, value.toString())
        }
    }

    fun remove(key: String) {
        MMKV.mmkvWithID(mmapId).remove(key)
    }
}
