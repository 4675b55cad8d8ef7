package viewmode

import dao.DateColumns
import java.time.LocalDateTime
import javax.inject.Inject
import jp.co.cymero.infrastructure.db.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ViewModeName

/** The view mode in force at a time, from table `view_modes`: a maintenance period hides content. */
class ViewModeProvider @Inject constructor(private val database: Database) {
    suspend fun currentViewMode(now: LocalDateTime): ViewMode = withContext(Dispatchers.IO) {
        val modes = database.viewModeDao().getCurrent(DateColumns.toMillis(now)!!)
        if (modes.any { it.name.equals(ViewModeName.MAINTENANCE.name, ignoreCase = true) }) ViewMode.Hidden else ViewMode.Normal
    }
}
