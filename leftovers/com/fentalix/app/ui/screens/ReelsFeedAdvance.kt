/*
 * Computes the page after j(), wrapping past the last feed item, and passes it to G.g.
 */
package com.fentalix.app.ui.screens

import com.fentalix.app.viewmodel.ReelsUiState

import x.G

private suspend fun G.advanceFeedPage(uiState: ReelsUiState) {
    // With 5 items and j() at 4, this gives 0.
    val nextPage = (j() + 1) % uiState.feedItems.size
    G.g(this, nextPage)
}
