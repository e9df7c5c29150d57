package app.pay.wx

/**
 * 应用级配置，存于 "ConfigMMKV"。 */
object ConfigStore : MmkvStore("ConfigMMKV") {
    /**
     * Held in memory only; it is never written to MMKV and resets with each process.
     */
    var migrated = false
}
