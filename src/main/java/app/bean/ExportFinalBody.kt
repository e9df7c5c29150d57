/*
 * Wraps a single redisKey string, empty by default; being a data class, instances compare by that
 * value.
 */
package app.bean

data class ExportFinalBody( val redisKey: String = "")
