package stampkind

import coupon.StampKind

/**
 * Names for the domain's Int stamp kinds. A code without a StampKind is named by its digits, so
 * fromName(nameOf(code)) gives back every code.
 */
object StampKinds {

    fun nameOf(code: Int): String? = StampKind.entries.firstOrNull { it.code == code }?.name ?: code.toString()

    fun fromName(name: String?): Int =
        StampKind.entries.firstOrNull { it.name == name }?.code ?: name?.toIntOrNull() ?: 0

    fun describe(code: Int): String = "${nameOf(code)}($code)"
}
