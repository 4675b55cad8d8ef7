/*
 * Describes one information entry as read from or written to JSON through Moshi, each property
 * mapped to a snake_case key by its Json annotation. The eleven properties without defaults must
 * be present and non-null in the input. Stages, prefectures and shops default to null when their
 * keys are absent.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import model.ClickAction
import model.Stage
import model.Target
import model.TargetUser

import java.time.LocalDateTime

@JsonClass(
    generateAdapter = true
)
data class InformationJson(
    @param:Json(name = "id")
    val id: String,
    @param:Json(name = "title")
    val title: String,
    @param:Json(name = "click_action")
    val clickAction: ClickAction,
    @param:Json(name = "target_user")
    val targetUser: TargetUser,
    @param:Json(name = "url")
    val url: String,
    @param:Json(name = "target")
    val target: Target,
    @param:Json(name = "starts_at")
    val startsAt: LocalDateTime,
    @param:Json(name = "ends_at")
    val endsAt: LocalDateTime,
    @param:Json(name = "sso")
    val sso: Boolean,
    @param:Json(name = "is_emergency")
    val isEmergency: Boolean,
    @param:Json(name = "colonel_member_status")
    val colonelMemberStatus: String,
    @param:Json(name = "stages")
    val stages: Stage? = null,
    @param:Json(name = "prefectures")
    val prefectures: List<String>? = null,
    @param:Json(name = "shops")
    val shops: List<String>? = null
)
