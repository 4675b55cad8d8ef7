package jp.co.cymero.ui.mymenu

import repository.MenuState

import resource.Resource

/** What the my-menu screen shows beside its list: a progress while the menu loads. */
class MenuUiMapper(menuUiData: Resource<MenuState>) {
    val isLoading: Boolean = menuUiData is Resource.Loading
}
