package notification

/**
 * A push message that carries a link: MessagingService fills it from the message and posts it on
 * AppEvents.notification, and HomeFragment opens the link.
 */
class NotificationMessage {
    var message: String = ""
    var link: String = ""
}
