package app.pay.wx

/**
 * 应用级配置，存于 "ConfigMMKV"。 */
object ConfigStore : MmkvStore("ConfigMMKV") {
    /**
     * Held in memory only; it is never written to MMKV and resets with each process.
     */
    var migrated = false

    /** This store, for callers that reach it as ConfigStore.instance (Java: a static field). */
    @JvmField
    val instance: ConfigStore = this

    @JvmStatic
    fun getInstance(): ConfigStore = this

    /** A missing key returns an empty string. */
    @JvmStatic
    fun getString(key: String): String? = readString(key)

    /** The same "ConfigMMKV" settings, read and cleared from Java (WebViewApi). */
    object SettingsStore {
        @JvmStatic
        fun readBool(key: String, def: Boolean): Boolean = ConfigStore.readBool(key, def)

        @JvmStatic
        fun remove(key: String) = ConfigStore.remove(key)
    }
}
