package util

import adapter.ListItem

import errors.ErrorItem

/** The rows a list shows in place of its content when loading it failed. */
fun buildErrorItems(errorItem: ErrorItem): List<ListItem> = listOf(errorItem)
