package com.solvolia.nudetect.data.remote.model

/** The "wk" part of the init response's "wmd" settings; no caller reads a field of it. */
class WkKey
