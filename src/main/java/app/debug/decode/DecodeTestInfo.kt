/*
 * Wraps a nullable decodeId; equality, hashing and the text form all depend on that field alone.
 */
package app.debug.decode

class DecodeTestInfo(
    var decodeId: String? = null
) {
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is DecodeTestInfo) return false

        if (decodeId != other.decodeId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which matches equals.
        return decodeId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DevDecodeTest(id=$decodeId)"
    }
}
