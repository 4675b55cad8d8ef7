package informationdata

import androidx.lifecycle.LiveData
import dao.InformationReadDao
import javax.inject.Inject
import jp.co.cymero.infrastructure.db.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The notices from the member API, and which of them have been read (table `information_read`).
 */
class InformationDataSource @Inject constructor(
    private val repository: InformationRepository,
    database: Database,
) {
    private val readDao: InformationReadDao = database.informationReadDao()

    suspend fun getAll(): List<InformationEntry> = repository.fetch().map { InformationEntry.from(it) }

    suspend fun markAsRead(entry: InformationEntry) = withContext(Dispatchers.IO) {
        readDao.insert(entry.id)
    }

    /** The ids of the read notices, again on every change. */
    fun informationIds(): LiveData<List<String>> = readDao.readIds()
}
