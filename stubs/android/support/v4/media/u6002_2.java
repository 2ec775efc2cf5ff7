// Stand-in for a string-joining helper of a library that isn't served here.
package android.support.v4.media;

public final class u6002_2 {
    private u6002_2() {
    }

    public static String 逄(int value, String suffix) {
        return value + suffix;
    }
}
