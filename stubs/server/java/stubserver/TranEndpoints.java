package stubserver;

/** Endpoints of the tran screens. */
final class TranEndpoints {
    private TranEndpoints() {
    }

    static void register(StubServer server) {
    }
}
