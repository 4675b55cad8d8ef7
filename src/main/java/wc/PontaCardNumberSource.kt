package wc

import javax.inject.Inject

import jp.co.cymero.ui.account.ponta.CardNotFoundException

import member.MemberRepository

/** The Ponta card linked to the member's account; [CardNotFoundException] when none is. */
class PontaCardNumberSource @Inject constructor(private val memberRepository: MemberRepository) {
    suspend fun fetchCardNumber(): PontaCard =
        PontaCard(memberRepository.account().pontaNo ?: throw CardNotFoundException())
}

data class PontaCard(val pontaCardNumber: String)
