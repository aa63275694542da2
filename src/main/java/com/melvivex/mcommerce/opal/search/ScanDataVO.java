/*
 * Value object that wraps a scanner result intent and the scan data map read from its extras;
 * callers set the request and result codes after construction.
 */
package com.melvivex.mcommerce.opal.search;

import android.content.Intent;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

import java.util.HashMap;

/***
 * value object
 */
public class ScanDataVO implements IValueObject {

    public Intent intent;

    public int resultCode;

    public int requestCode;

    /**
     * HashMap holding the scan data.
     */
    public HashMap scanData;

    public ScanDataVO(Intent intent) {
        super();

        this.intent = intent;
        // The intent must carry extras, or getExtras() returns null and this call throws.
        scanData = (HashMap) intent.getExtras().getSerializable("SCAN_DATA");
    }
}
