/*
 * Carries an optional tenant id that is null by default.
 */
package app.bean

data class ShareConfigBody(
    var tenantId: String? = null, // 租户id
)
