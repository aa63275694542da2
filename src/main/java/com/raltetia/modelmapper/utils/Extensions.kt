/*
 * Turns a CreativeLink into an HTML anchor string, with url as href and title as link text.
 */
package com.raltetia.modelmapper.utils

import com.raltetia.modelmapper.uimodel.CreativeLink

internal fun CreativeLink.transformToAnchorTag() = "<a href=\"${this.url}\">${this.title}</a>"
