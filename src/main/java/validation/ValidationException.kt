package validation

/** An input the form can't take, with the message shown beside it. */
class ValidationException(message: String) : Exception(message)
