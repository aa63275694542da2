package com.solvolia.nudetect.annotation

/**
 * Annotation to exclude methods from coverage report
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
internal annotation class ExcludeFromJacocoGeneratedReport
