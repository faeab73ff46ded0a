// Stand-in for a Kotlin runtime exception that b.a.b.f throws (not served): only what f needs.
package b;

public class a_2 extends RuntimeException {
}
