// Stand-in for a Kotlin runtime class that b.a.b.l makes (not served): only what l needs.
package b.a.b;

public class c_2 implements b.b.b_2 {
    public c_2(Class clazz) {
    }
}
