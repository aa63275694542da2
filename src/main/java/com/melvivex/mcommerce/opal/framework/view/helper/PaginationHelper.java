package com.melvivex.mcommerce.opal.framework.view.helper;

/** Computes a 1-based page number from a position and a page size. */
public abstract class PaginationHelper {
    public static int computeBucketIndex(int adapterPosition, int pageSize) {
        // A 0-based position gives a 1-based page: position 25 with size 10 gives page 3. A
        // pageSize of 0 throws.
        return (adapterPosition / pageSize) + 1;
    }
}
