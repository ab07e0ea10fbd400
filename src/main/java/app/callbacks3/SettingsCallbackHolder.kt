package app.callbacks3

import app.dialog.PwdSettingsDialog

/**
 * The screen that opens the password settings dialog.
 */
interface SettingsCallbackHolder : PwdSettingsDialog.PwdSettingsCallback
