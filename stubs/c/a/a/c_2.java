// Stand-in for the colour picker library that the code names c.a.a, which is not served: the
// shape of the picker's colour swatches.
package c.a.a;

public final class c_2 {
    public enum c_3 {
        CIRCLE
    }
}
