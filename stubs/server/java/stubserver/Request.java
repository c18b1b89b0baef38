/* Part of the back end's stand-in (stubs/server; see StubServer), which can't be had here. */
package stubserver;

import java.util.Map;

/** A request's form parameters, with the data they are answered from. */
public class Request {
    public final Data data;
    private final Map<String, String> params;

    Request(Data data, Map<String, String> params) {
        this.data = data;
        this.params = params;
    }

    /** The parameter, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int intParam(String name, int missing) {
        String value = param(name);
        return value.isEmpty() ? missing : Integer.parseInt(value);
    }
}
