/*
 * Pairs a userId, empty by default, with an optional id that defaults to null.
 */
package app.bean

data class RedisKeyBody(
        val userId: String = "",
        val id:String ?= null
)
