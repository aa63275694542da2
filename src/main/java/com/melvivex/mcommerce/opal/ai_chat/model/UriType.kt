/*
 * Names the three link categories a UriEvent carries; enums serialize by constant name.
 */
package com.melvivex.mcommerce.opal.ai_chat.model

import java.io.Serializable

enum class UriType : Serializable {

    PRIVACY, LEGAL, FEEDBACK
}
