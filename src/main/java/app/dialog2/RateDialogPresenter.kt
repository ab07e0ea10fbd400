package app.dialog2

/**
 * Told when the rating dialog is cancelled or dismissed.
 */
interface RateDialogPresenter {
    fun onDialogCancel()

    fun onDialogDismiss()
}
