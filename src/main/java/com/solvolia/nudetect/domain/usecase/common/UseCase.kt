package com.solvolia.nudetect.domain.usecase.common

/**
 * Use case class that supports Kotlin function [invoke].
 */
abstract class UseCase<Input, Output> : BaseUseCase<Input, Output>() {
    abstract operator fun invoke(
        input: Input? = null,
    ): Output
}
