/*
 * Holds a result code and message, posted over EventBus after face verification.
 */
package app.face.collect

class ResultEvent {
    var code = 0
    var message: String

    constructor(code: Int, msg: String) {
        this.code = code
        message = msg
    }
}
