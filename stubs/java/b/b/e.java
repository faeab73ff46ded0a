// Stand-in for a Kotlin runtime type that b.a.b.l returns (not served): only what l needs.
package b.b;

public interface e {
}
