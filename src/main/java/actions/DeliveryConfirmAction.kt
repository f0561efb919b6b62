/*
 * Invoked with the delivery a member confirms. It acts only for index 23 with both ids present: it
 * first saves the delivery in UserSession, then asks the premiere screen's view model to apply
 * with it.
 */
package actions

import com.elverel.app.data.dataobjects.Delivery
import com.elverel.app.ui.elverel.activities.ActivityPremiere
import common.UserSession

/**
 * A delivery confirmed, told apart by index. 23: ActivityPremiere's exchange-ticket session: the
 * delivery is kept for next time and the application is sent with it.
 */
class DeliveryConfirmAction(private val index: Int, private val activity: ActivityPremiere,
                            private val movieId: String?, private val sessionId: String?) : (Delivery) -> Unit {
    override fun invoke(delivery: Delivery) {
        if (index != 23 || movieId == null || sessionId == null) return
        UserSession.setDelivery(delivery)
        activity.viewModel.applyWithDelivery(movieId, sessionId, delivery)
    }
}
