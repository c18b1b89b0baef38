package stubserver;

/** Endpoints of the quality screens. */
final class QualityEndpoints {
    private QualityEndpoints() {
    }

    static void register(StubServer server) {
    }
}
