/*
 * Gives every Context one shared Preferences DataStore, stored under the name fentalix_settings.
 */
package com.fentalix.app.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

private val Context.fentalixDataStore by preferencesDataStore(name = "fentalix_settings")
