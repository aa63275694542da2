package com.solvolia.nudetect.domain.usecase.common

/**
 * Base use case class.
 */
abstract class BaseUseCase<in Input, out Output>
