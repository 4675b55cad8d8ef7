package checkin

import java.time.LocalDate
import javax.inject.Inject
import jp.co.cymero.infrastructure.api.json.consols.UserMileDataSchemaJson
import record.RecordRepository

/** The visit to thank the member for: the last mile record issued today, if any. */
class CheckinModalRepository @Inject constructor(private val recordRepository: RecordRepository) {
    suspend fun getCheckinModal(): UserMileDataSchemaJson? =
        recordRepository.getRecords().lastOrNull { it.issueDate == LocalDate.now().toString() }
}
