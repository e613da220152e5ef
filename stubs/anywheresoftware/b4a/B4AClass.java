// Stand-in for the B4A runtime's B4AClass (written from its callers in this project).
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();
    boolean IsInitialized();

    /** Base of the generated class modules. */
    public abstract static class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The BA of the current activity, or this class's BA when none is showing. */
        public BA getActivityBA() {
            if (ba == null)
                return null;
            BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
            return a == null ? ba : a;
        }
    }
}
