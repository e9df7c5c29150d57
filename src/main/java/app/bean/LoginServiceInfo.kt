/*
 * Records a login flag alongside a nullable service id, neither with a default.
 */
package app.bean

class LoginServiceInfo(var isLogin: Boolean, var serviceId: String?)
