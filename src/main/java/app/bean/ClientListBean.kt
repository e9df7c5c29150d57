package app.bean

/**
 * A client authorised to use the JS bridge (appKey, domain check): the same record as DomainConfig.
 */
typealias ClientListBean = DomainConfig
