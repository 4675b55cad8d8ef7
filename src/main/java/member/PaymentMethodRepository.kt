package member

/**
 * The modal notifications' store under the name HomeViewModel hands to its modal notifications'
 * LiveData.
 */
typealias PaymentMethodRepository = notification.ModalNotificationRepository
