package com.solvolia.nudetect.data.remote.model

/** The "fd" part of the init response: the key of the widget token. */
class FdKey(val widgetTokenKey: String?)
