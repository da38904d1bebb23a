package backend;

/** The apiv4.do methods of the periphery search and the surveys, with their seed data under their own keys in data.json. */
final class SurveyMethods {

    private SurveyMethods() {
    }

    static void register(BackendServer s) {
    }
}
