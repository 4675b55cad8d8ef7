package jp.co.cymero.ui.account.ponta

/** No Ponta card is linked to the member's account. */
class CardNotFoundException : Exception("no Ponta card is linked")
