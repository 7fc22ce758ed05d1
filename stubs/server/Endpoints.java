/*
 * Part of the app's server stand-in (see StandInServer): registers each area's endpoints.
 * Each area of the app's API has one class here with a static register(StandInServer).
 */
package server;

class Endpoints {

    static void registerAll(StandInServer server) {
        ConfigEndpoints.register(server);
        QiniuEndpoints.register(server);
        AnalyticsEndpoints.register(server);
        PriceEndpoints.register(server);
        AlarmEndpoints.register(server);
        OAuthEndpoints.register(server);
        UserEndpoints.register(server);
        FeedbackEndpoints.register(server);
        KycEndpoints.register(server);
        PaymentEndpoints.register(server);
        // Before the orders: its literal paths (order/activity/status) would match order/{id}/status.
        RemittanceEndpoints.register(server);
        OrderEndpoints.register(server);
    }
}
