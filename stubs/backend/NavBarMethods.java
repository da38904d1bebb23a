package backend;

/** The apiv4.do methods of the nav-bar tools and the statistics table, with their seed data under their own keys in data.json. */
final class NavBarMethods {

    private NavBarMethods() {
    }

    static void register(BackendServer s) {
    }
}
