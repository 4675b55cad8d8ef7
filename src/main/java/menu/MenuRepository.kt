package menu

import javax.inject.Inject

import usecase.SyncMasterDataUseCase

/** Brings the menu tab's master data up to date. */
class MenuRepository @Inject constructor(private val syncMasterData: SyncMasterDataUseCase) {
    /** Syncs the families of [types] whose version changed on the server. */
    suspend fun fetch(types: Array<MenuType>) {
        syncMasterData(types.flatMap { it.families.asList() })
    }
}
