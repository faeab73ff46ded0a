package b.a.b;

public class l {
    public b.b.b_2 a(Class clazz) {
        return new c_2(clazz);
    }

    public String a(g obj) {
        return a((e) obj);
    }

    public String a(e obj) {
        String name = obj.getClass().getGenericInterfaces()[0].toString();
        // Throws if no interface is implemented; e.g. "kotlin.jvm.functions.Function1<...>"
        // becomes "Function1<...>".
        return name.startsWith("kotlin.jvm.functions.") ? name.substring("kotlin.jvm.functions.".length()) : name;
    }

    public b.b.e a(i obj) {
        return obj;
    }
}
