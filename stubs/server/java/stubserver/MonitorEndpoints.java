package stubserver;

/** Endpoints of the monitor screens. */
final class MonitorEndpoints {
    private MonitorEndpoints() {
    }

    static void register(StubServer server) {
    }
}
