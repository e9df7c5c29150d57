/*
 * Carries one optional app key, which stays null unless the caller supplies one.
 */
package app.bean

class AppKeyConfig(
        var appKey:String?=null
)
