// Stand-in for the B4A runtime's B4AException (written from its callers in this project).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The exception caught last (Common.LastException) or passed to Application_Error. */
public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        return getObject().getMessage();
    }
}
