package com.melvivex.mcommerce.opal.helper.cache.inmemory;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.LinkedHashMap;

/**
 * Reads a region's entries back from its file in the app's cache directory.
 */
public class InMemoryCacheAsync {

    /** Region 3 holds the CMS entries. */
    static final int CMS_REGION = 3;

    private final int mRegion;

    public InMemoryCacheAsync(int region) {
        this.mRegion = region;
    }

    /** The file a region is kept in: "cms.tmp" for the CMS region, "region<n>.tmp" for the others. */
    static String fileName(int region) {
        return region == CMS_REGION ? "cms.tmp" : "region" + region + ".tmp";
    }

    static File file(String name) {
        return new File(MelvivexPhoneApplication.getContext().getCacheDir(), name);
    }

    /** The saved entries, or null when the file is missing or unreadable. */
    @SuppressWarnings("unchecked")
    public LinkedHashMap<String, InMemoryCacheVO> getHashmapfromFile() {
        File file = file(fileName(mRegion));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (LinkedHashMap<String, InMemoryCacheVO>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
