// Stand-in for a Kotlin runtime type that b.a.b.l takes (not served): only what l needs.
package b.a.b;

public interface e {
}
