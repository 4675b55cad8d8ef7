package jp.co.cymero.infrastructure.db.entities

/**
 * A row of `member_page_setting`: one member-page design and its period. The times are the
 * local date-times' epoch seconds as if they were UTC; the foreground image URLs are one per line.
 */
data class MemberPageSettingEntity(
    val id: String,
    val startsAt: Long,
    val endsAt: Long,
    val backgroundImageUrl: String,
    val foregroundImageUrls: String,
)
