package validation

import domain.Anniversary

import java.time.DateTimeException
import java.time.MonthDay

/**
 * Reads an anniversary slot from its name and its date ("月/日", e.g. "6/12"): nothing for an
 * empty slot, else the anniversary, or a [ValidationException] when the name or the date is
 * missing or the date is not a day of the year.
 */
object PlaceValidator : (String?, String?) -> Result<Anniversary?> {
    override fun invoke(name: String?, date: String?): Result<Anniversary?> {
        val trimmedName = name.orEmpty().trim()
        val trimmedDate = date.orEmpty().trim()
        if (trimmedName.isEmpty() && trimmedDate.isEmpty()) return Result.success(null)
        if (trimmedName.isEmpty()) return Result.failure(ValidationException("記念日の名前を入力してください"))
        val day = trimmedDate.split('/').takeIf { it.size == 2 }?.let { (month, day) ->
            try {
                MonthDay.of(month.toInt(), day.toInt())
            } catch (e: NumberFormatException) {
                null
            } catch (e: DateTimeException) {
                null
            }
        } ?: return Result.failure(ValidationException("日付は 月/日 で入力してください"))
        return Result.success(Anniversary(trimmedName, day.monthValue, day.dayOfMonth))
    }
}
