package core

import javax.inject.Inject

/** The member's cards as the home screen holds them (nothing reads them yet). */
class CardState @Inject constructor()
