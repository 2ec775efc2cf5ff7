// Stand-in for a string-joining helper of a library that isn't served here.
package androidx.core.graphics.drawable;

public final class u6002_2 {
    private u6002_2() {
    }

    // The five parts joined, in a builder the caller can go on appending to.
    public static StringBuilder 逑(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
