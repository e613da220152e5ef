// Stand-in for the B4A runtime's Bit keywords (written from its callers in this project).
package anywheresoftware.b4a.keywords;

/** Bitwise operations; static, as code reaches them through the null Common.Bit. */
public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int UnsignedShiftRight(int n, int shift) {
        return n >>> shift;
    }
}
