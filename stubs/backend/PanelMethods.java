package backend;

/** The apiv4.do methods of the area, theme-menu and search panels and the data they open (files, pages), with their seed data under their own keys in data.json. */
final class PanelMethods {

    private PanelMethods() {
    }

    static void register(BackendServer s) {
    }
}
