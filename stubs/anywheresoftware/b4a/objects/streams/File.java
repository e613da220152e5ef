// Stand-in for the B4A runtime's File (written from its callers in this project). All members are
// static: generated code reaches them through the null Common.File.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

public class File {
    /** Marker folder: files "in" it are read from the APK assets. */
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirDefaultExternal() {
        java.io.File f = BA.applicationContext.getExternalFilesDir(null);
        if (f == null)
            throw new RuntimeException("External storage is not available.");
        return f.toString();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir))
            return new java.io.File(dir, fileName).exists();
        try {
            openStream(dir, fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean IsDirectory(String dir, String fileName) {
        return new java.io.File(dir, fileName).isDirectory();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = openStream(dirSource, fileSource);
             OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
        }
    }

    /** The names of the files and folders in dir. */
    public static List ListFiles(String dir) throws IOException {
        String[] names = new java.io.File(dir).list();
        if (names == null)
            throw new IOException(dir + " is not a folder.");
        List l = new List();
        l.setObject(new ArrayList<Object>(java.util.Arrays.asList((Object[]) names)));
        return l;
    }

    /** Opens a file for reading; also the way other stand-ins read File.DirAssets. */
    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(openStream(dir, fileName));
        return w;
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        try (InputStream in = openStream(dir, fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        try (Writer w = writer(dir, fileName)) {
            w.write(text);
        }
    }

    /** Reads the lines of a text file. */
    public static List ReadList(String dir, String fileName) throws IOException {
        java.util.List<Object> lines = new ArrayList<Object>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(openStream(dir, fileName), StandardCharsets.UTF_8))) {
            for (String s; (s = r.readLine()) != null; )
                lines.add(s);
        }
        List l = new List();
        l.setObject(lines);
        return l;
    }

    /** Writes each item as one line. */
    public static void WriteList(String dir, String fileName, List list) throws IOException {
        try (Writer w = writer(dir, fileName)) {
            for (Object o : list.getObject())
                w.write(BA.ObjectToString(o) + "\n");
        }
    }

    /** Reads a java.util.Properties file, keeping the order of its entries. */
    public static Map ReadMap(String dir, String fileName) throws IOException {
        final Map.MyMap m = new Map.MyMap();
        Properties p = new Properties() {
            @Override
            public synchronized Object put(Object key, Object value) {
                return m.put(key, value);
            }
        };
        try (InputStream in = openStream(dir, fileName)) {
            p.load(in);
        }
        Map map = new Map();
        map.setObject(m);
        return map;
    }

    private static Writer writer(String dir, String fileName) throws IOException {
        return new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8);
    }

    /** Assets are looked up by the exact name first, then lower-cased (as they are packaged). */
    private static InputStream openStream(String dir, String fileName) throws IOException {
        if (!ASSETS.equals(dir))
            return new FileInputStream(new java.io.File(dir, fileName));
        AssetManager am = BA.applicationContext.getAssets();
        try {
            return am.open(fileName);
        } catch (IOException e) {
            String lower = fileName.toLowerCase(BA.cul);
            if (lower.equals(fileName))
                throw e;
            return am.open(lower);
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int startOffset, int maxCount) {
            setObject(new ByteArrayInputStream(buffer, startOffset, maxCount));
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int startSize) {
            setObject(new ByteArrayOutputStream(startSize));
        }

        public byte[] ToBytesArray() {
            return ((ByteArrayOutputStream) getObject()).toByteArray();
        }
    }
}
