package account

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import member.MemberRepository

/** The member code that the card's QR code holds. */
class QrCodeSource @Inject constructor(val memberRepository: MemberRepository) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}

suspend fun QrCodeSource.loadQrCode(isCacheEnabled: Boolean): String = memberRepository.memberCode(isCacheEnabled)
