/*
 * Pairs a nullable url and service id, both defaulting to empty strings.
 */
package app.bean

class LinkInfo(
    var url: String? = "",
    var serviceId: String? = ""
)
