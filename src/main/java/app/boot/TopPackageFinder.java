/*
 * Returns the package name of the top activity in the first task reported by
 * ActivityManager.getRunningTasks(1), or null when any step fails. Both the system-service lookup
 * and the task query run inside try/catch blocks that pass any Throwable to a5.q_2.a and wrap each
 * result with p_2.b. When p_2.f flags a result it is replaced by null, so errors reach the caller
 * as null, never as exceptions.
 */
package app.boot;

import a5.p_2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import kotlin.collections.CollectionsKt;

import java.util.List;

/** Singleton wrapping ActivityManager.getRunningTasks()'s top-of-stack query — or null when unavailable */
public final class TopPackageFinder {

    public static final TopPackageFinder instance = new TopPackageFinder();

    private TopPackageFinder() {}

    public final String topPackageName(Context ctx) {
        Object managerResult;
        Object tasksResult;
        try {
            p_2.a_2 companion = p_2.o;
            managerResult = p_2.b((ActivityManager) ctx.getSystemService(ActivityManager.class));
        } catch (Throwable error) {
            p_2.a_2 companion = p_2.o;
            managerResult = p_2.b(a5.q_2.a(error));
        }
        // A null manager ends the query early, whether the lookup returned null or its result was
        // flagged.
        ActivityManager activityManager = (ActivityManager) (p_2.f(managerResult) ? null : managerResult);
        if (activityManager == null) {
            return null;
        }
        try {
            tasksResult = p_2.b(activityManager.getRunningTasks(1));
        } catch (Throwable error) {
            p_2.a_2 companion = p_2.o;
            tasksResult = p_2.b(a5.q_2.a(error));
        }
        if (p_2.f(tasksResult)) {
            tasksResult = null;
        }
        List list = (List) tasksResult;
        if (list == null) {
            return null;
        }
        // An empty list, a null first task or a task with no top activity all end in null.
        ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) CollectionsKt.firstOrNull(list);
        String packageName = null;
        if (runningTaskInfo != null) {
            ComponentName topActivity = runningTaskInfo.topActivity;
            if (topActivity != null) {
                packageName = topActivity.getPackageName();
            }
        }
        return packageName;
    }
}
