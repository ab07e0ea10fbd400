/*
 * Opens the tool file list. Callers put a tool action number in an extra keyed by
 * nav_tools_action, and onCreate forwards that number as an argument to the files fragment through
 * the navigation controller. Before that, onCreate runs two signature-slice checks that halt the
 * JVM on a mismatch or an exception. onActivityResult closes the screen when request 10001 returns
 * any code other than 20006. For request 19900 with RESULT_OK, it opens the returned URI in
 * another activity. start launches with startActivity, while ToolsFilesLauncher launches for
 * result with code 10016.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.tools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.base.ThemedActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2ToolsFragment
import nav.findNavController
import app.ui.StatusBarUtils.setTransparentStatusBar
import app.util.AppHelper as StringDecoder
import security2.SignatureVerifier as TamperCheck
import security2.SignatureVerifier as CertificateCheck
class I2ToolsFilesActivity : ThemedActivity() {
    companion object {
        /** Opens the file choice of a tool: 1, 2 view, 3 lock, 4 unlock. */
        @JvmStatic
        fun start(action: Int, fragment: I2ToolsFragment) {
            // A detached fragment has no activity, so nothing is launched.
            val activity = fragment.activity ?: return
            val intent = Intent(activity, I2ToolsFilesActivity::class.java)
            intent.putExtra(activity.getString(R.string.nav_tools_action), action)
            fragment.startActivity(intent)
        }
    }

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tools_files
    }

    override fun isNewUserGuide(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) {
            if (resultCode != 20006) {
                onBackPressed()
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 19900) {
            try {
                // A result without a data URI is ignored.
                val uri = data?.data ?: return
                val intent = Intent(StringDecoder.decodeString("", ""))
                intent.setDataAndType(uri, StringDecoder.decodeString("", ""))
                // Lets the receiving activity read the returned URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentStatusBar(this)
        super.onCreate(savedInstanceState)
        // Compares a slice of the signature string with the expected bytes; fails on mismatch
        try {
            // Uses the same prefix-or-full comparison as I2ToolsActivity. The signature string
            // must have at least 2700 characters, or substring throws and the catch halts.
            val signature = CertificateCheck.getSignature(this).substring(2669, 2700)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = CertificateCheck.startSeed.nextInt(actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    CertificateCheck.haltJvm()
                }
            } else if (!expected.contentEquals(actual)) {
                CertificateCheck.haltJvm()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateCheck.haltJvm()
        }
        // A second check over the 31 characters from 2296 to 2327, with the same halt on a
        // mismatch or an exception.
        try {
            val signature = TamperCheck.getSignature(this).substring(2296, 2327)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = TamperCheck.startSeed.nextInt(actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    TamperCheck.haltJvm()
                }
            } else if (!expected.contentEquals(actual)) {
                TamperCheck.haltJvm()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TamperCheck.haltJvm()
        }
        // Defaults to 0 when the extra is missing, and 0 matches no branch in the fragment's
        // loadFiles.
        val toolsAction = intent.getIntExtra(
            getString(R.string.nav_tools_action), 0
        )
        val arguments = Bundle()
        arguments.putInt(getString(R.string.nav_tools_action), toolsAction)
        val navController = this.findNavController()
        // Pops any existing files destination, inclusive, before navigating, so only one copy is
        // on the back stack afterward.
        navController.popBackStack(R.id.nav_tools_files_fragment,true)
        navController.navigate(R.id.nav_tools_files_fragment, arguments)
    }

    override fun onStart() {
        super.onStart()

    }

    object ToolsFilesLauncher {
        fun launch(toolType: Int, fragment: I2ToolsFragment) {
            val intent = Intent(fragment.requireContext(), I2ToolsFilesActivity::class.java)
            intent.putExtra(fragment.getString(R.string.nav_tools_action), toolType)
            // The result for request 10016 is delivered to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 10016, null)
        }
    }
}
