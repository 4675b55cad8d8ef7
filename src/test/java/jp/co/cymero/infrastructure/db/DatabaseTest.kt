/*
 * Checks that the Room Database creates its schema on a fresh app.db, and that later opens which
 * re-run Room's create path keep matching tables and their rows but reject a changed table. open
 * and forgetRoom share the file name, so each step of the single test sees the file the step
 * before it left.
 */
package jp.co.cymero.infrastructure.db

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * allowMainThreadQueries lets the test read and write on the test thread without Room refusing
     * the call.
     */
    private fun open() = Room.databaseBuilder(context, Database::class.java, "app.db").allowMainThreadQueries().build()

    /** Makes the next open take Room's create path on a file that already holds tables, which validates them. */
    private fun forgetRoom(change: String? = null) {
        SQLiteDatabase.openDatabase(context.getDatabasePath("app.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DROP TABLE room_master_table")
            it.version = 0
            change?.let(it::execSQL)
        }
    }

    @Test
    fun createsSchemaAndValidatesItOnLaterOpens() {
        open().apply {
            openHelper.writableDatabase.execSQL("INSERT INTO whitelist_domain (domain) VALUES (?)", arrayOf("example.com"))
            assertSame(whitelistDomainDao(), whitelistDomainDao())
            close()
        }
        forgetRoom()
        open().apply {
            openHelper.readableDatabase.query("SELECT domain FROM whitelist_domain").use {
                assertTrue(it.moveToFirst())
                assertEquals("example.com", it.getString(0))
            }
            close()
        }
        forgetRoom("ALTER TABLE shop ADD COLUMN extra TEXT")
        // The extra column on shop makes validation fail on first access to writableDatabase, not
        // in build(). The message names the mismatched table together with its entity class.
        val e = assertThrows(IllegalStateException::class.java) { open().openHelper.writableDatabase }
        assertTrue(e.message, e.message!!.contains("shop(jp.co.cymero.infrastructure.db.entities.ShopEntity)"))
    }
}
