package backend;

/** The apiv4.do methods of the map tools: identify, details, overview, panoramas, navigation, with their seed data under their own keys in data.json. */
final class MapToolMethods {

    private MapToolMethods() {
    }

    static void register(BackendServer s) {
    }
}
