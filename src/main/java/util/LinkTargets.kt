package util

import link.LinkTarget

/**
 * The target named by a push or click-action "target" value ("inside", "outside"; any case);
 * null for anything else.
 */
fun String.toLinkTarget(): LinkTarget? =
    LinkTarget.values().firstOrNull { it.name.equals(this, ignoreCase = true) }
