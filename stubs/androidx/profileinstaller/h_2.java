// Stand-in for androidx.profileinstaller.ProfileVerifier under its minified name: a() is getCompilationStatusAsync,
// and the status it gives has a() for isCompiledWithProfile.
package androidx.profileinstaller;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class h_2 {
    private h_2() {
    }

    public static Future<Status> a() {
        ListenableFuture<ProfileVerifier.CompilationStatus> future = ProfileVerifier.getCompilationStatusAsync();
        CompletableFuture<Status> status = new CompletableFuture<>();
        future.addListener(() -> {
            try {
                status.complete(new Status(future.get()));
            } catch (Exception e) {
                status.completeExceptionally(e);
            }
        }, Runnable::run);
        return status;
    }

    /** ProfileVerifier.CompilationStatus: a() is isCompiledWithProfile. */
    public static final class Status {
        private final ProfileVerifier.CompilationStatus status;

        Status(ProfileVerifier.CompilationStatus status) {
            this.status = status;
        }

        public boolean a() {
            return status.isCompiledWithProfile();
        }
    }
}
