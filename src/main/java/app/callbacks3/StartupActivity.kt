package app.callbacks3

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.AppBootstrap

/**
 * Runs the app bootstrap steps on creation and tracks whether this activity is alive.
 */
open class StartupActivity : AppCompatActivity()
{
    companion object
    {
        @JvmField
        var isRunning = false
        @JvmField
        var launchTime = 0L
    }

    // region activity lifecycle
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        try
        {
            AppBootstrap.init(this)
        }
        catch (tr: Throwable)
        {
            tr.printStackTrace()
        }

        // Kept in its own try so setup still runs when init throws.
        try
        {
            AppBootstrap.setup(this)
        }
        catch (tr: Throwable)
        {
            tr.printStackTrace()
        }

        // Set even if init or setup failed, since both errors are only printed.
        isRunning = true
    }

    override fun onDestroy()
    {
        super.onDestroy()
        isRunning = false
    }

    // endregion

}
