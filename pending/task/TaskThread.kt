package task

import callbacks.TaskHandle
import shared.TaskResult

class TaskThread(val task: TaskHandle<TaskResult>) : Thread() {
    override fun run() {
        task.cancel()
    }
}
