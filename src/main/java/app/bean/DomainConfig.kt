/*
 * Holds an auth type, defaulting to 0, with a nullable domain list and app key that callers must
 * always pass.
 */
package app.bean

class DomainConfig(
        var domainAuthType: Int = 0,
        var domainNameList: Array<String>?,
        var appKey:String?
)
