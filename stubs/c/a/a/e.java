// Stand-in for the colour picker library that the code names c.a.a, which is not served: told of
// each colour the user chooses in the picker's dialog.
package c.a.a;

public interface e {
    void a(int color);
}
