package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/**
 * Access to table `information_read`. Database.informationReadDao() returns the one instance.
 */
@Dao
interface InformationReadDao {
    @Query("SELECT id FROM information_read")
    fun readIds(): LiveData<List<String>>

    @Query("INSERT OR IGNORE INTO information_read (id) VALUES (?)")
    fun insert(id: String)
}
