/*
 * Persists objects with Java serialization to files under the app's files directory, each named by
 * appending a caller-given name to that directory path. The save methods report success as a
 * boolean; the read methods return null when the file is absent or unreadable, and delete the file
 * when its stored class no longer matches. deleteDataCache removes a file or a whole directory
 * tree through the recursive delete.
 */
package com.renberex.hnrb.network;

import com.renberex.hnrb.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CacheData {
    /**
     * Resolved once when the class loads, so App.getInstance() must already return the application
     * at first use.
     */
    static File location = App.getInstance().getFilesDir();

    public static boolean saveObject(Object ser, String locationName) {
        // String joining adds no separator: location /d/files with name x gives /d/filesx, so any
        // separator must come in locationName.
        String path = location + locationName;
        FileOutputStream fileOut = null;
        ObjectOutputStream objOut = null;
        try {
            // Opening the stream empties any earlier file at this path before the write starts.
            fileOut = new FileOutputStream(new File(path));
            objOut = new ObjectOutputStream(fileOut);
            // An object in the graph that is not Serializable throws here, and the catch turns
            // that into false.
            objOut.writeObject(ser);
            objOut.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing the object stream also closes the file stream beneath it; the second close
            // covers the case where the object stream was never built.
            try {
                if (objOut != null) {
                    objOut.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (Exception e) {
            }
        }

    }

    public static boolean saveObjectList(List<? extends Serializable> ser, String locationName) {
        String path = location + locationName;
        FileOutputStream fileOut = null;
        ObjectOutputStream objOut = null;
        try {
            fileOut = new FileOutputStream(new File(path));
            objOut = new ObjectOutputStream(fileOut);
            objOut.writeObject(ser);
            objOut.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (objOut != null) {
                    objOut.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (Exception e) {
            }
        }

    }

    public static Object readObject(String locationName) {
        Object ser = null;
        String path = location + locationName;
        // isExistDataCache takes the full path, not the name.
        if (CacheData.isExistDataCache(path)) {
            FileInputStream fileIn = null;
            ObjectInputStream objIn = null;
            try {
                fileIn = new FileInputStream(new File(path));
                objIn = new ObjectInputStream(fileIn);
                ser = objIn.readObject();
            } catch (FileNotFoundException e) {
            } catch (Exception e) {
                e.printStackTrace();
                // 缓存的类版本不兼容时删除缓存文件
                if (e instanceof InvalidClassException) {
                    File data = new File(path);
                    data.delete();
                }
            } finally {
                try {
                    if (objIn != null) {
                        objIn.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (fileIn != null) {
                        fileIn.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        // Null means no file, a read failure or a stored null; callers cannot tell these apart.
        return ser;
    }

    public static List<? extends Serializable> readObjectList(String locationName) {
        String path = location + locationName;
        if (!CacheData.isExistDataCache(path)) {
            return null;
        }
        List<? extends Serializable> ser = null;
        FileInputStream fileIn = null;
        ObjectInputStream objIn = null;
        try {
            fileIn = new FileInputStream(new File(path));
            objIn = new ObjectInputStream(fileIn);
            // If the stored object is not a List the cast throws ClassCastException, caught below,
            // and null is returned.
            ser = (List<? extends Serializable>) objIn.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // Only a class-version mismatch deletes the file; other failures keep it.
            if (e instanceof InvalidClassException) {
                File data = new File(path);
                data.delete();
            }
        } finally {
            try {
                if (objIn != null) {
                    objIn.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (Exception e) {
            }
        }
        return ser;
    }

    public static boolean isExistDataCache(String cachefile) {
        boolean exist = false;
        File data = new File(cachefile);
        if (data.exists()) {
            exist = true;
        }
        return exist;
    }

    public static void deleteDataCache(String locationName) {
        String path = location + locationName;
        File data = new File(path);
        delete(data);
    }

    /**
     * Removes files directly and directories depth-first, emptying each before deleting it; a
     * missing path is neither and is left alone. When listFiles returns null, only the directory
     * itself is tried.
     */
    static void delete(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }
}
