package app.invoice.callback

/**
 * Invoice details of a campus (title, tax number, address, bank ...), the SchoolInfo record.
 */
typealias Invoice = app.bean.SchoolInfo
