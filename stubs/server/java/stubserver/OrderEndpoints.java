package stubserver;

/** Endpoints of the order screens. */
final class OrderEndpoints {
    private OrderEndpoints() {
    }

    static void register(StubServer server) {
    }
}
