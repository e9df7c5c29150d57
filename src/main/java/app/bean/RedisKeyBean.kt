/*
 * Wraps one redisKey string that defaults to empty.
 */
package app.bean

data class RedisKeyBean(val redisKey: String = "")
