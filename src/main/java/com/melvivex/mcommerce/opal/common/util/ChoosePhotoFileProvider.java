/*
 * Declares an empty FileProvider subclass that adds no behavior of its own.
 */
package com.melvivex.mcommerce.opal.common.util;

import androidx.core.content.FileProvider;

public class ChoosePhotoFileProvider extends FileProvider {
}
