/*
 * Stores and restores DataObject payloads as Java-serialized files, each named by the object's
 * store name and placed under AppProperties storageFile. saveObject writes getData() through an
 * ObjectOutputStream. loadObject reads the payload back through readSerialized and passes it to
 * setData, and deleteObject removes the file. Every method catches its own failures and logs them
 * only when AppProperties.isLogged() is true, so callers never see an exception.
 */
package com.drabevia.android.taximagic.rc.persistence;

import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.DataObject;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PersistentStorage {

    private static final String logTag = PersistentStorage.class.getSimpleName();

    /**
     * Returns the deserialized object, or null on any failure. An IOException returns null without
     * logging, such as a missing file or an empty file whose stream header cannot be read. Other
     * failures, such as an unknown class or a failed cast, are logged first.
     */
    private static Serializable readSerialized(String fileName) {
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {

            File file = new File(AppProperties.getInstance().storageFile, fileName);
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            Serializable result = (Serializable) in.readObject();
            return result;

        } catch (IOException e) {
            // Missing or unreadable files are not logged
            return null;
        } catch (Throwable t) {
            if (AppProperties.isLogged()) TM3Log.logThrowable(logTag, t);
            return null;
        } finally {
            // The object stream is closed before the file stream, and each close has its own try
            // so that a failure in the first still lets the second run.
            try {
                if (in != null) in.close();
            } catch (Throwable t) {}
            try {
                if (fileIn != null) fileIn.close();
            } catch (Throwable t) {}
        }

    }


    public static void saveObject(DataObject dobj) {
        FileOutputStream fileOut = null;
        ObjectOutputStream out = null;
        Serializable data = dobj.getData();
        String fileName = dobj.getStoreName();
        try {
            File file = new File(AppProperties.getInstance().storageFile, fileName);
            fileOut = new FileOutputStream(file);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(data);
        } catch (Throwable t) {
            if (AppProperties.isLogged()) TM3Log.logThrowable(logTag, t);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Throwable t) {}
            try {
                if (fileOut != null) fileOut.close();
            } catch (Throwable t) {}
        }

    }


    /**
     * Leaves the object's current data untouched when nothing could be read. This includes a
     * stored payload that was itself null, because readSerialized returns null in that case too.
     */
    public static void loadObject(DataObject dobj) {
        Serializable data = readSerialized(dobj.getStoreName());
        if (data != null) dobj.setData(data);
    }

    public static void deleteFile(String fileName) {
        try {
            File f = new File(AppProperties.getInstance().storageFile, fileName);
            if (f.exists()) {
                boolean deleted = f.delete();
                if (AppProperties.isLogged() && !deleted) TM3Log.warn(logTag, "Could NOT delete '" + fileName + "'");
            }
        } catch (Throwable t) {
            if (AppProperties.isLogged()) TM3Log.logThrowable(logTag, t);
        }
    }

    public static void deleteObject(DataObject dobj) {
        deleteFile(dobj.getStoreName());
    }

}
