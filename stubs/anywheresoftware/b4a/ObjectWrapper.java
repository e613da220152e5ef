// Stand-in for the B4A runtime's ObjectWrapper (written from its callers in this project).
package anywheresoftware.b4a;

/** A wrapper around one Android or Java object. */
public interface ObjectWrapper<T> {
    T getObject();
    void setObject(T o);
}
