package viewmode

import dao.DateColumns
import java.time.LocalDateTime
import javax.inject.Inject
import jp.co.cymero.infrastructure.api.json.cms.ViewModeJson
import jp.co.cymero.infrastructure.db.Database
import jp.co.cymero.infrastructure.db.entities.ViewModeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ViewModeName

/** The view mode in force at a time, from table `view_modes`: a maintenance period hides content. */
class ViewModeProvider @Inject constructor(private val database: Database) {
    suspend fun currentViewMode(now: LocalDateTime): ViewMode = withContext(Dispatchers.IO) {
        val modes = database.viewModeDao().getCurrent(DateColumns.toMillis(now)!!)
        if (modes.any { it.name.equals(ViewModeName.MAINTENANCE.name, ignoreCase = true) }) ViewMode.Hidden else ViewMode.Normal
    }

    /** Replaces the stored view modes with the master data's. */
    suspend fun store(modes: List<ViewModeJson>) = withContext(Dispatchers.IO) {
        val dao = database.viewModeDao()
        database.runInTransaction {
            dao.deleteAll()
            modes.forEach { dao.insert(ViewModeEntity(it.id, it.name.name, it.startsAt, it.endsAt)) }
        }
    }
}

/** The view modes of the master data can't be read: the app can't tell what it may show. */
class ViewModeException(cause: Throwable) : Exception(cause)
