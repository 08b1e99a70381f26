/*
 * Runs repository calls as coroutines on the main dispatcher, wrapped so that an exception goes to
 * a handler instead of crashing. onCleared cancels the scope, which stops unfinished calls.
 */
package com.quatetia.commom.base

import android.arch.lifecycle.ViewModel
import com.quatetia.net.repository.AppRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * View-model base: the repository, and launch {} for its calls on a scope that ends with the view
 * model. A failure goes to error (logged when none is given).
 */
abstract class BaseViewModel : ViewModel() {
    protected val mRespository = AppRepository()

    /**
     * SupervisorJob keeps one failed child from cancelling its sibling launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        launch(block) { it.printStackTrace() }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit, error: suspend (Throwable) -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: Throwable) {
                // Throwable is caught, so the cancellation raised when the view model is cleared
                // also reaches error.
                error(e)
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
