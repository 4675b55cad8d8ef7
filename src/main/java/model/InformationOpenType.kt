package model

/**
 * Where a notice's url opens: the app's web view or the browser.
 */
enum class InformationOpenType {
    USE_APP,
    USE_BROWSER
}
