package prefs

import javax.inject.Inject

/**
 * Preferences of the notices screen. InformationViewModel holds it; nothing reads one yet.
 */
class InformationPreferences @Inject constructor()
