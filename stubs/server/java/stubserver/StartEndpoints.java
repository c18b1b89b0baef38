package stubserver;

/** Endpoints of the start screens. */
final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(StubServer server) {
    }
}
