package backend;

/** The apiv4.do methods of the user centre and the account screens, with their seed data under their own keys in data.json. */
final class UserMethods {

    private UserMethods() {
    }

    static void register(BackendServer s) {
    }
}
