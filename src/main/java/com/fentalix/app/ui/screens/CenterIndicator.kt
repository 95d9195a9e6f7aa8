/*
 * Holds a Long id paired with an icon value, compared by value.
 */
package com.fentalix.app.ui.screens

import m0.e_2

internal data class CenterIndicator(
    val id: Long,
    val icon: e_2,
)
