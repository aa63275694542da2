/*
 * Helpers that create, measure and delete per-group and per-session folders under the app's
 * internal files directory, and read a text file into a string. The directory methods build on
 * each other: ensureDirectory(application, folderName) makes one folder, ensureDirectoryForGroup
 * adds a group subfolder, and the four-argument ensureDirectory adds a session subfolder beneath
 * that. The deletion methods first resolve their target through these methods, then remove it with
 * deleteRecursive, which adds up file lengths as it goes so callers get the bytes freed.
 */
package com.mitetia.mobileReplay.data;

import android.app.Application;

import com.mitetia.sdk.Logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileSystemHelper {
    /**
     * Builds files/<folderName>/<groupId>; for example, folderName "session_replay/captures" and
     * groupId "g1" give files/session_replay/captures/g1. The root must exist first because mkdir
     * creates only the last path segment.
     */
    public static File ensureDirectoryForGroup(Application application, String groupId, String folderName)
    {
        //  make sure the root exists first
        ensureDirectory(application, "session_replay");

        File parent = ensureDirectory(application, folderName);

        if (!parent.exists())
            parent.mkdir();

        // A null groupId throws a NullPointerException here.
        File sub = new File(parent, groupId.toString());
        if (!sub.exists())
            sub.mkdir();

        return sub;
    }

    /**
     * Results from mkdir are ignored, so the returned File may not exist if creation failed.
     */
    public static File ensureDirectory(Application application, String groupId, String sessionId, String folderName) throws FileNotFoundException
    {
        File groupDir = ensureDirectoryForGroup(application, groupId, folderName);

        File sub = new File(groupDir, sessionId.toString());
        if (!sub.exists())
            sub.mkdir();

        return sub;
    }

    /**
     * Resolves folderName against the application's internal files directory and creates only its
     * final segment when it is missing.
     */
    public static File ensureDirectory(Application application, String folderName)
    {
        assert (application != null);

        File files = application.getFilesDir();
        File f = new File(files, folderName);
        if (!f.exists())
            f.mkdir();
        return f;
    }
    public static void deleteDirectory(Application application, String folderName) {
        // Resolving through ensureDirectory creates the folder if it is absent, just before it is
        // deleted.
        File file = ensureDirectory(application, folderName);
        deleteRecursive(file);
    }

    public static long deleteCaptureDirectory(Application application, String groupId, String sessionId){
        // Stays 0 when resolving the directory throws.
        long amountFreed = 0;
        File file = null;
        try {
            file = ensureDirectory(application, groupId, sessionId, "session_replay/captures");
            amountFreed = deleteRecursive(file);
            Logging.log(Logging.LogLevel.DEBUG, "FORESEE_DATA_CAPS", String.format("Capture directory (%s) deleted", file.getPath()));
        } catch (FileNotFoundException e) {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_DATA_CAPS", "No capture directory found for session");
        }

        return amountFreed;
    }

    public static long deleteEventDirectory(Application application, String groupId, String sessionId){
        long amountFreed = 0;
        File file = null;
        try {
            file = ensureDirectory(application, groupId, sessionId, "session_replay/events");
            amountFreed = deleteRecursive(file);
            Logging.log(Logging.LogLevel.DEBUG, "FORESEE_DATA_CAPS", String.format("Event directory (%s) deleted", file.getPath()));
        } catch (FileNotFoundException e) {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_DATA_CAPS", "No event directory found for session");
        }
        return amountFreed;
    }

    /**
     * Recursively delete everything in {@code fileOrDirectory}.
     *
     * @param fileOrDirectory the root of the tree to be deleted.
     */
    private static long deleteRecursive(File fileOrDirectory) {
        long amountFreed = 0;

        // A plain file or a missing path skips the loop and goes straight to the length and delete
        // below.
        if (fileOrDirectory.exists() && fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory()) {
                    amountFreed += deleteRecursive(child);
                }
                // For a subdirectory this length is read after its contents are removed; a 10-byte
                // file plus a subfolder holding a 5-byte file counts 15 bytes plus whatever
                // lengths the directories report.
                amountFreed += child.length();
                child.delete();
            }

        amountFreed += fileOrDirectory.length();
        fileOrDirectory.delete();
        return amountFreed;
    }

    public static long getStorageUsedForDirectory(File directory){
        long sizeOfCache = 0;
        File files[] = directory.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so the total
        // is 0.
        if(files== null){
            return 0;
        }
        for(File f : files){
            if(f.isDirectory()){
                sizeOfCache += getStorageUsedForDirectory(f);
            }
            sizeOfCache+=f.length();
        }
        return sizeOfCache;
    }
    /**
     * Keeps every file whose name ends in ".zip" at any depth, with a case-sensitive match.
     * Directories themselves are never deleted, and the return value is the sum of the deleted
     * file lengths.
     */
    public static long removeAllExceptZipInDirectory(File directory){
        long bytesRemoved = 0;
        File files[] = directory.listFiles();
        if(files!= null){
            for(File f : files){
                if(f.isDirectory()){
                    bytesRemoved += removeAllExceptZipInDirectory(f);
                }
                else if(!f.getName().endsWith(".zip")) {
                    bytesRemoved += f.length();
                    f.delete();
                }
            }
        }
        return bytesRemoved;
    }


    /**
     * Retrieves the text contents of a file as a single string.
     * @param inputFile The text file to be read
     * @return The contents of the file as a String, or {@code null} if reading the file fails.
     */
    public static String readAllTextInFile(File inputFile){
        BufferedReader reader = null;
        String line;
        StringBuffer fileBuffer = new StringBuffer();

        try{
            reader = new BufferedReader(new FileReader(inputFile));

            while((line = reader.readLine()) != null){
                // readLine strips line terminators, so the lines "a" and "b" become "ab".
                fileBuffer.append(line);
            }
            String outputResult = fileBuffer.toString();
            return outputResult;
        }
        catch(IOException ioe){
            Logging.log(Logging.LogLevel.ERROR, "FORESEE_CAPTURE", ioe.getMessage(), ioe);
            return null;
        }
        finally{
            if (reader != null){
                try {
                    reader.close();
                }catch(Exception e){}
            }
        }
    }
}
