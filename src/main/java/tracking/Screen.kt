/*
 * The screens that can be tracked, identified by these constant names.
 */
package tracking

/**
 * 計測する画面
 */
enum class Screen {
    Launcher,
    MemberPage,
    MyMenu,
    PontaCardLink,
}
