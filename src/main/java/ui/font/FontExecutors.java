package ui.font;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import util.Consumer;

/**
 * Executor helpers for font loading.
 *
 */
abstract class FontExecutors {

    /** Creates and returns a new ThreadPool */
    static ThreadPoolExecutor createThreadPool(
            String name,
            int priority,
            int keepAliveTime) {
        ThreadFactory factory = new NamedThreadFactory(name, priority);

        // With no core threads and an unbounded queue, at most one worker exists, so tasks run one
        // at a time in submission order; raising maximumPoolSize alone adds no threads because the
        // queue never fills.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                /* corePoolSize = */ 0,
                /* maximumPoolSize = */ 1, // Adds additional tasks to the queue
                keepAliveTime,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                factory);

        // This call throws IllegalArgumentException unless keepAliveTime is above zero, so callers
        // must pass a positive value.
        executor.allowCoreThreadTimeOut(true); // Kill threads once they become unused.
        return executor;
    }

    /**
     * Executes a callable on a background thread then posts the result to a
     * {@link Consumer} through the {@link MainThreadHandler} handler.
     */
    static void executeAndPost(
            Executor executor,
            final Callable<?> callable,
            final Consumer consumer) {
        Handler handler = MainThreadHandler.get();

        executor.execute(new CallbackRunnable(handler, callable, consumer));
    }

    /**
     * Run a callable with a blocking timeout and return the result.
     * An exception thrown by the callable is wrapped in a RuntimeException.
     */
    static Object runWithTimeout(ExecutorService executor,
            Callable<?> callable, int timeout)
            throws InterruptedException {
        // A timeout leaves as an InterruptedException with message "timeout", the same type as a
        // real interrupt.
        Future<?> task = executor.submit(callable);

        try {
            return task.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Wrap the failure in a runtime exception.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            // This finishes the method by rethrowing.
            throw e;
        } catch (TimeoutException e) {
            // fall through
        }

        // A timeout is reported as an interruption.
        throw new InterruptedException("timeout");
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private String threadName;
        private int priority;

        NamedThreadFactory(String name, int priority) {
            super();
            this.threadName = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, threadName, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(
                    Runnable runnable, String name,
                    int priority) {
                super(runnable, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // Process.setThreadPriority applies to the calling thread, so it has to run here
                // on the new thread, not in the constructor.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class CallbackRunnable implements Runnable {
        private Callable callable;
        private Consumer callback;
        private Handler handler;

        CallbackRunnable(Handler handler, Callable<?> callable,
                Consumer callback) {
            super();
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @SuppressWarnings("LocalVariableHidesMemberVariable")
        @Override
        public void run() {
            Object result;
            try {
                // Any exception from the callable is dropped and the consumer gets null, the same
                // as a callable that returned null.
                result = callable.call();
            } catch (Exception e) {
                result = null;
            }

            final Consumer consumer = this.callback;
            final Object value = result;
            // The consumer runs on the handler's thread, never on the executor thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    consumer.accept(value);
                }
            });
        }
    }
}
