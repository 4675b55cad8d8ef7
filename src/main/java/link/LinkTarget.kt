package link

/**
 * Where a link opens: INSIDE in the app's web view (whitelisted https hosts only), OUTSIDE in
 * another app. Sent as the "target" extra, so it is Serializable (enums are).
 */
enum class LinkTarget {
    INSIDE,
    OUTSIDE,
}
