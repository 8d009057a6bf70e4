package app.licence;

/**
 * Source of the current time: elapsed time and wall-clock time, in milliseconds.
 */
public interface TimeSource {
    long getElapsedMs();

    long getNowMs();
}
