package app.network;

/**
 * Hands out the shared portal service (address book, profile).
 */
public class ServiceHolder {

    public static EduApiService getService() {
        return ApiServiceFactory.getSecondaryService();
    }
}
