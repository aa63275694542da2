/*
 * Interface an implementer uses to name, type and choose monitoring for each EditText; every
 * method takes a non-null field and may return null.
 */
package com.landalio.android;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ILandaLioFieldCallback {

    String MASKED_COLLECTION = "";
    String NORMAL_COLLECTION = "";

    @Nullable
    String getFieldName(@NonNull EditText editText);

    @Nullable
    String getFieldType(@NonNull EditText editText);

    @Nullable
    Boolean shouldBeMonitored(@NonNull EditText editText);

}
