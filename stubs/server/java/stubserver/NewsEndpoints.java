package stubserver;

/** Endpoints of the news screens. */
final class NewsEndpoints {
    private NewsEndpoints() {
    }

    static void register(StubServer server) {
    }
}
