// Stand-in for androidx.profileinstaller.ProfileVerifier under its minified name: a() is getCompilationStatusAsync(),
// and the status it gives has a() = isCompiledWithProfile.
package androidx.profileinstaller

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

object h_2 {
    @JvmStatic
    fun a(): Future<Status> {
        val future = ProfileVerifier.getCompilationStatusAsync()
        return object : Future<Status> {
            override fun cancel(mayInterruptIfRunning: Boolean) = future.cancel(mayInterruptIfRunning)
            override fun isCancelled() = future.isCancelled
            override fun isDone() = future.isDone
            override fun get() = Status(future.get())
            override fun get(timeout: Long, unit: TimeUnit) = Status(future.get(timeout, unit))
        }
    }

    class Status(private val status: ProfileVerifier.CompilationStatus) {
        fun a() = status.isCompiledWithProfile
    }
}
