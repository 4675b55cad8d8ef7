package repository

import java.time.LocalDate

/** The linked prepaid card's balance in yen and the day it expires (null when not known). */
data class KfcCardProfile(val balanceYen: Int?, val expirationDate: LocalDate?)
