/*
 * Runs the given no-argument task once on a new thread.
 */
package task

import kotlin.jvm.functions.Function0 as TaskHandle
import kotlin.Unit as TaskResult

class TaskThread(val task: TaskHandle<TaskResult>) : Thread() {
    override fun run() {
        task.invoke()
    }
}
