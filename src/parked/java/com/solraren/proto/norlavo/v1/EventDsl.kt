/*
 * Assembles a SessionRecordingV1.Event by passing each event kind, such as an app state change,
 * crash, gesture, tap, or recording start and stop, to the matching setter on one shared builder.
 * Callers get the scope through _create, make one or more setter calls, and call build last. build
 * returns the builder's current state, so later calls change only the builder. The arguments are
 * finished messages, such as those returned by the build of the AppStateChange and AssetHashes
 * scopes.
 */
package com.solraren.proto.norlavo.v1

internal class `EventKt$Dsl` private constructor(
  private val _builder: SessionRecordingV1.Event.Builder,
) {
  internal fun build(): SessionRecordingV1.Event = _builder.build()

  /**
   * Each setter takes a finished message, not a builder, so a sub-message must be built before it
   * is passed here.
   */
  internal fun setAppStateChange(`value`: SessionRecordingV1.AppStateChange) {
    _builder.setAppStateChange(`value`)
  }

  internal fun setAssetHashes(`value`: AssetHashes) {
    _builder.setAssetHashes(`value`)
  }

  internal fun setCrash(`value`: Crash) {
    _builder.setCrash(`value`)
  }

  internal fun setScreenView(`value`: ScreenView) {
    _builder.setScreenView(`value`)
  }

  internal fun setEndOfScreenView(`value`: EndOfScreenView) {
    _builder.setEndOfScreenView(`value`)
  }

  internal fun setGesture(`value`: SessionRecordingV1.Gesture) {
    _builder.setGesture(`value`)
  }

  internal fun setScroll(`value`: Scroll) {
    _builder.setScroll(`value`)
  }

  internal fun setButtonStyles(`value`: ButtonStyles) {
    _builder.setButtonStyles(`value`)
  }

  internal fun setMatrixEarlyBirdViewHolder(`value`: MatrixEarlyBirdViewHolder) {
    _builder.setMatrixEarlyBirdViewHolder(`value`)
  }

  internal fun setConfirmationBadge(`value`: ConfirmationBadge) {
    _builder.setConfirmationBadge(`value`)
  }

  internal fun setQualitySettingsApplied(`value`: SessionRecordingV1.QualitySettingsApplied) {
    _builder.setQualitySettingsApplied(`value`)
  }

  internal fun setRecordingStart(`value`: SessionRecordingV1.RecordingStart) {
    _builder.setRecordingStart(`value`)
  }

  internal fun setRecordingStop(`value`: SessionRecordingV1.RecordingStop) {
    _builder.setRecordingStop(`value`)
  }

  internal fun setPageLoad(`value`: PageLoad) {
    _builder.setPageLoad(`value`)
  }

  internal fun setNavigation(`value`: Navigation) {
    _builder.setNavigation(`value`)
  }

  internal fun setRotation(`value`: Rotation) {
    _builder.setRotation(`value`)
  }

  internal fun setViewport(`value`: Viewport) {
    _builder.setViewport(`value`)
  }

  internal fun setTap(`value`: Tap) {
    _builder.setTap(`value`)
  }

  /**
   * Because the constructor is private, this factory is the only way to get an Event scope.
   */
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: SessionRecordingV1.Event.Builder): `EventKt$Dsl` = `EventKt$Dsl`(builder)
  }
}
