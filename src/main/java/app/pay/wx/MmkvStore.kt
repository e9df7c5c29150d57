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

    /** The mmapId, under the name some callers use. */
    val mmkvId: String
        get() = mmapId

    fun readBoolean(key: String): Boolean = readBool(key)

    fun getBoolean(key: String): Boolean = readBool(key)

    fun getBoolFlag(key: String): Boolean = readBool(key)

    fun getInt(key: String, def: Int): Int = readInt(key, def)

    fun putBoolean(key: String, value: Boolean) = write(key, value)

    /** A missing key returns an empty string. */
    fun getValue(key: String): String? = readString(key)

    fun getConfigString(key: String): String? = readString(key)

    fun getText(key: String): String? = readString(key)

    companion object {
        /** The app-wide config store ("ConfigMMKV"). */
        val instance: MmkvStore
            get() = ConfigStore

        /** Set once MainActivity has stored LOGIN_TIME in this process. */
        @JvmStatic
        var loginTimeSaved = false

        fun readBool(key: String, def: Boolean = false): Boolean = ConfigStore.readBool(key, def)

        /**
         * readBool with Kotlin's default-argument mask, for Java callers: bit 2 set means "def
         * not given" (false).
         */
        @JvmStatic
        fun readBoolFor(store: MmkvStore, key: String, def: Boolean, mask: Int, marker: Any?): Boolean =
            store.readBool(key, if (mask and 2 != 0) false else def)
    }
}
