package stubserver;

/** Endpoints of the total screens. */
final class TotalEndpoints {
    private TotalEndpoints() {
    }

    static void register(StubServer server) {
    }
}
