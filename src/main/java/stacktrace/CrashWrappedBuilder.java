package stacktrace;

/**
 * Builder of a wrapped mobile crash report (CrashWrappedKt's DSL takes one). No field of it is
 * set by the code yet.
 */
public final class CrashWrappedBuilder {
}
