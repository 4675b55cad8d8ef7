package au.com.melmeren.util.id

import java.util.UUID

/**
 * Makes unique ids (random UUIDs).
 */
class IdGenerator {
    fun generate(): String = UUID.randomUUID().toString()

    fun generateId(): String = generate()
}
