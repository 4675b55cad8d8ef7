package member

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import javax.inject.Inject

import jp.co.cymero.ui.memberpage.MemberPageViewModel

import resource.Resource

/**
 * The prepaid card of a number: Success while the member's account has that card linked, else
 * an error with [MemberPageViewModel.CardNotLinkedException].
 */
class CardRepository @Inject constructor(private val memberRepository: MemberRepository) {
    fun getCard(number: String): LiveData<Resource<String>> = liveData {
        emit(Resource.loading())
        emit(
            try {
                if (memberRepository.account().kfccardNo == number) Resource.success(number)
                else Resource.error(MemberPageViewModel.CardNotLinkedException.INSTANCE)
            } catch (e: Exception) {
                Resource.error(e)
            }
        )
    }
}
