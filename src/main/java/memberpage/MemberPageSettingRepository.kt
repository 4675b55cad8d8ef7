package memberpage

import api.ApiSettings

import java.time.LocalDateTime
import java.time.MonthDay
import java.time.ZoneOffset

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.MemberPageSettingJson
import jp.co.cymero.infrastructure.db.Database
import jp.co.cymero.infrastructure.db.entities.MemberPageSettingEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl

import theme.Theme

/** The member-page designs of the master data (`member_page_setting`), kept in their table. */
class MemberPageSettingRepository @Inject constructor(
    private val database: Database,
    private val settings: ApiSettings,
) {
    private val dao = database.memberPageDao()

    /**
     * Replaces the stored designs with [designs]; image URLs relative to the server that sent them
     * are made absolute.
     */
    suspend fun store(designs: List<MemberPageSettingJson>) = withContext(Dispatchers.IO) {
        val server = settings.baseUrl
        database.runInTransaction {
            dao.deleteAll()
            designs.forEach {
                dao.insert(
                    MemberPageSettingEntity(
                        it.id,
                        it.startsAt.toEpochSecond(ZoneOffset.UTC),
                        it.endsAt.toEpochSecond(ZoneOffset.UTC),
                        absolute(server, it.backgroundImageUrl.toString()),
                        it.foregroundImageUrls.joinToString("\n") { url -> absolute(server, url) },
                    )
                )
            }
        }
    }

    /** The design of [now] (none when no period holds it) and its theme. */
    suspend fun getDesign(now: LocalDateTime): Pair<MemberPageBanner?, Theme> = withContext(Dispatchers.IO) {
        val setting = dao.current(now.toEpochSecond(ZoneOffset.UTC))
            ?: return@withContext null to Theme.Default
        val banner = MemberPageBanner(setting.backgroundImageUrl, setting.foregroundImageUrls.lines().filter { it.isNotEmpty() })
        val starts = LocalDateTime.ofEpochSecond(setting.startsAt, 0, ZoneOffset.UTC)
        val ends = LocalDateTime.ofEpochSecond(setting.endsAt, 0, ZoneOffset.UTC)
        val christmas = (starts.year..ends.year).map { CHRISTMAS.atYear(it).atStartOfDay() }
        banner to if (christmas.any { it < ends && it.plusDays(1) > starts }) Theme.Christmas else Theme.Default
    }

    private fun absolute(server: HttpUrl, url: String) = server.resolve(url)?.toString() ?: url

    private companion object {
        val CHRISTMAS: MonthDay = MonthDay.of(12, 25)
    }
}

/** A member-page design: the card's background image and the images that fall over it. */
data class MemberPageBanner(val backgroundImage: String, val fallingImages: List<String>)
