// Stand-in for the B4A RandomAccessFile library's RandomAccessFile (written from its callers in this
// project). B4X objects are stored in this stand-in's own tagged binary format.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RandomAccessFile {
    private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, BOOLEAN = 6,
            BYTES = 7, LIST = 8, MAP = 9, SHORT = 10, BYTE = 11, CHAR = 12, TYPE = 13;

    /** The position after the last object read or written. */
    public long CurrentPosition;
    private java.io.RandomAccessFile file;

    /** littleEndian concerns B4A's number accessors, which nothing here uses; objects have a fixed format. */
    public void Initialize2(String dir, String fileName, boolean readOnly, boolean littleEndian) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    public void Close() throws IOException {
        file.close();
    }

    /** Writes [length][object] at position. */
    public void WriteB4XObject(Object o, long position) throws IOException {
        // B4A's RandomAccessFile writes these objects in the B4XSerializator format, which B4J and
        // B4i can also read. The byte layout here matches neither, so files written by this stub
        // and by the real library cannot be read by the other.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        write(new DataOutputStream(bytes), o);
        file.seek(position);
        file.writeInt(bytes.size());
        file.write(bytes.toByteArray());
        CurrentPosition = position + 4 + bytes.size();
    }

    /** Reads an object written by WriteB4XObject: lists come back as java.util.List, maps as Map.MyMap, Types as themselves. */
    public Object ReadB4XObject(long position) throws IOException {
        file.seek(position);
        byte[] data = new byte[file.readInt()];
        file.readFully(data);
        CurrentPosition = position + 4 + data.length;
        return read(new DataInputStream(new ByteArrayInputStream(data)));
    }

    private static void write(DataOutputStream out, Object o) throws IOException {
        if (o instanceof ObjectWrapper)
            o = ((ObjectWrapper<?>) o).getObject();
        if (o == null) {
            out.writeByte(NULL);
        } else if (o instanceof String) {
            byte[] b = ((String) o).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            out.writeByte(STRING);
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) o);
        } else if (o instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) o);
        } else if (o instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) o);
        } else if (o instanceof Short) {
            out.writeByte(SHORT);
            out.writeShort((Short) o);
        } else if (o instanceof Byte) {
            out.writeByte(BYTE);
            out.writeByte((Byte) o);
        } else if (o instanceof Character) {
            out.writeByte(CHAR);
            out.writeChar((Character) o);
        } else if (o instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) o);
        } else if (o instanceof byte[]) {
            byte[] b = (byte[]) o;
            out.writeByte(BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof java.util.List) {
            java.util.List<?> l = (java.util.List<?>) o;
            out.writeByte(LIST);
            out.writeInt(l.size());
            for (Object item : l)
                write(out, item);
        } else if (o instanceof java.util.Map) {
            java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
            out.writeByte(MAP);
            out.writeInt(m.size());
            for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else if (o.getClass().getSimpleName().startsWith("_")) {
            // a B4A Type (a nested class named _name): its class name and its public fields
            java.util.List<java.lang.reflect.Field> fields = new ArrayList<java.lang.reflect.Field>();
            for (java.lang.reflect.Field f : o.getClass().getFields())
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()))
                    fields.add(f);
            out.writeByte(TYPE);
            write(out, o.getClass().getName());
            out.writeInt(fields.size());
            try {
                for (java.lang.reflect.Field f : fields) {
                    write(out, f.getName());
                    write(out, f.get(o));
                }
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
        } else {
            // Arrays other than byte[], such as Object[], end here with an IOException. The real
            // library stores arrays of objects.
            throw new IOException("Type not supported: " + o.getClass().getName());
        }
    }

    private static Object read(DataInputStream in) throws IOException {
        int tag = in.readByte();
        switch (tag) {
            case NULL: return null;
            case STRING: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return new String(b, java.nio.charset.StandardCharsets.UTF_8);
            }
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case DOUBLE: return in.readDouble();
            case FLOAT: return in.readFloat();
            case SHORT: return in.readShort();
            case BYTE: return in.readByte();
            case CHAR: return in.readChar();
            case BOOLEAN: return in.readBoolean();
            case BYTES: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            }
            case LIST: {
                int n = in.readInt();
                java.util.List<Object> l = new ArrayList<Object>(n);
                for (int i = 0; i < n; i++)
                    l.add(read(in));
                return l;
            }
            case MAP: {
                int n = in.readInt();
                Map.MyMap m = new Map.MyMap();
                for (int i = 0; i < n; i++) {
                    Object k = read(in);
                    m.put(k, read(in));
                }
                return m;
            }
            case TYPE: {
                try {
                    Object o = Class.forName((String) read(in)).getDeclaredConstructor().newInstance();
                    for (int i = in.readInt(); i > 0; i--)
                        o.getClass().getField((String) read(in)).set(o, read(in));
                    return o;
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
            }
            default:
                throw new IOException("Corrupt data (tag " + tag + ").");
        }
    }
}
