package nav

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The controller of the screen's default navigation host (the one set with defaultNavHost). */
fun Activity.findNavController(): NavController =
    ((this as FragmentActivity).supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
