/*
 * Hosts the tools screen layout and adds two steps to its lifecycle. onCreate sets a transparent
 * status bar before super.onCreate, then compares a slice of the app signature with expected bytes
 * and halts the JVM on a mismatch or any exception. CreateHook.onActivityCreated is reached only
 * after that check passes. Every resume queues a background task.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.tools

import android.os.Bundle
import androidx.emoji2.text.l
import app.ui.base.ThemedActivity
import app.util2.BackgroundExecutor
import hooks.CreateHook
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import app.ui.StatusBarUtils.setTransparentStatusBar
import security2.SignatureVerifier as IntegrityCheck

class I2ToolsActivity : ThemedActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_i2_tools
    }

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransparentStatusBar(this)
        super.onCreate(savedInstanceState)
        // Compares a slice of the signature string with the expected bytes; fails on mismatch
        try {
            // substring throws if the signature is shorter than 338 characters, and the catch
            // below then halts.
            val signature = IntegrityCheck.getSignature(this).substring(307, 338)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "e06035504031307416e64726f696430".toByteArray(Charsets.UTF_8)
            // On an even millisecond, only a prefix of random length up to half the bytes is
            // compared. If every compared byte matches, result becomes 134217728, which equals
            // 0x8000000, so the xor is zero and nothing halts. A mismatch sets 16 and halts. On an
            // odd millisecond, the whole arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = IntegrityCheck.startSeed.nextInt(actual.size / 2)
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
                    IntegrityCheck.haltJvm()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityCheck.haltJvm()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.haltJvm()
        }
        CreateHook.onActivityCreated(this)
    }

    override fun onResume() {
        super.onResume()
        // Submits the task built by l from this activity and 8 to a background thread on every
        // resume.
        BackgroundExecutor.runOnBackground(l(this, 8))
    }
}
