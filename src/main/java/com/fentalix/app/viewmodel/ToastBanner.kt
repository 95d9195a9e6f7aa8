/*
 * Data-class equality includes the id, so two toasts with one message differ.
 */
package com.fentalix.app.viewmodel

data class ToastBanner(val id: Long, val message: String)
