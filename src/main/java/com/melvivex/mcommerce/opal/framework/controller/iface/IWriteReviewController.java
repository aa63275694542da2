/*
 * Review contract: submit a WriteReviewPO, fetch an author with no arguments, and upload a photo
 * File.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.WriteReviewPO;

import java.io.File;

public interface IWriteReviewController {
    void submitReview(WriteReviewPO writeReviewPO);

    void getAuthorById();

    void uploadPhoto(File photo);
}
